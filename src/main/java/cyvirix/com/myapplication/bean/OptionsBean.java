package cyvirix.com.myapplication.bean;

import java.io.Serializable;

/**
 * One option of a practice question, serialized with its PracticeList.
 */
public class OptionsBean implements Serializable {
    private String k;
    private String v;

    public String getK() {
        return k;
    }

    public String getV() {
        return v;
    }
}
