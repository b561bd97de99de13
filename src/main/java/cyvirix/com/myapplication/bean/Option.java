/*
 * Pairs a String context with an int options value, which reads as 0 until setOptions is called.
 */
package cyvirix.com.myapplication.bean;

public class Option {
    private String context;
    private int options;

    public void setContext(String context) {
        this.context = context;
    }

    public String getContext() {
        return context;
    }

    public void setOptions(int options) {
        this.options = options;
    }

    public int getOptions() {
        return options;
    }
}
