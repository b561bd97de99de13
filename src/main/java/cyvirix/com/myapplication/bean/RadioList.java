/*
 * Pairs an int number with an int questions_id. Both read as 0 until set, so 0 cannot be told
 * apart from unset.
 */
package cyvirix.com.myapplication.bean;

public class RadioList {

    private int number;
    private int questions_id;

    public void setNumber(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    public void setQuestions_id(int questions_id) {
        this.questions_id = questions_id;
    }

    public int getQuestions_id() {
        return questions_id;
    }
}
