package cyvirix.com.myapplication.bean;

public class OptionsBean {
    private String k;
    private String v;

    public String getK() {
        return k;
    }

    public String getV() {
        return v;
    }
}
