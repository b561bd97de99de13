/*
 * Wraps a single RadioBean, which is null until setRadio is called.
 */
package cyvirix.com.myapplication.bean;

public class Card {
    private RadioBean radio;

    public void setRadio(RadioBean radio) {
        this.radio = radio;
    }

    public RadioBean getRadio() {
        return radio;
    }
}
