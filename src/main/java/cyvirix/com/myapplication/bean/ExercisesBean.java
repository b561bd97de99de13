/*
 * Flat record of seven fields, six Strings and one int, each read and written only through its
 * getter and setter. correct_answer and student_answer are both kept as raw text, so any
 * comparison between them must handle case and whitespace itself.
 */
package cyvirix.com.myapplication.bean;

public class ExercisesBean {

    private String correct_answer;
    private String student_answer;
    /**
     * answer_rate and correct_percent are separate strings, and neither is derived from the other
     * here.
     */
    private String answer_rate;
    private String correct_percent;
    /**
     * is_correct reads as 0 when unset. This class does not tie it to the two answer strings.
     */
    private int is_correct;
    private String img_url;
    private String question_url;

    public void setCorrect_answer(String correct_answer) {
        this.correct_answer = correct_answer;
    }

    public String getCorrect_answer() {
        return correct_answer;
    }

    public void setStudent_answer(String student_answer) {
        this.student_answer = student_answer;
    }

    public String getStudent_answer() {
        return student_answer;
    }

    public void setAnswer_rate(String answer_rate) {
        this.answer_rate = answer_rate;
    }

    public String getAnswer_rate() {
        return answer_rate;
    }

    public void setCorrect_percent(String correct_percent) {
        this.correct_percent = correct_percent;
    }

    public String getCorrect_percent() {
        return correct_percent;
    }

    public void setIs_correct(int is_correct) {
        this.is_correct = is_correct;
    }

    public int getIs_correct() {
        return is_correct;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setQuestion_url(String question_url) {
        this.question_url = question_url;
    }

    public String getQuestion_url() {
        return question_url;
    }
}
