package cyvirix.com.myapplication.bean;

/**
 * Every answer of the API: code 1 is success, message is for the user, data is the payload.
 */
public class BaseBean<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
