/*
 * A code, a message and a type, each with a getter and a setter. It is like BaseBean's code and
 * message, but it carries no payload.
 */
package cyvirix.com.myapplication.bean;

public class Showbean {
    private int code;
    private String message;
    private int type;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
