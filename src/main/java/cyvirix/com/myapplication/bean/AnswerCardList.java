package cyvirix.com.myapplication.bean;

/**
 * One question of the answer card: its number from 1, and "1" right, "0" wrong or "2" not answered.
 */
public class AnswerCardList {
    private String question_no;
    private String correct_or_not;

    public String getQuestion_no() {
        return question_no;
    }

    public String getCorrect_or_not() {
        return correct_or_not;
    }
}
