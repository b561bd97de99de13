/*
 * Flat record of eight fields for one detail row, with plain getters and setters. Four fields are
 * ints and four are Strings. is_correct and need_operated are int values that this class does not
 * restrict to any range.
 */
package cyvirix.com.myapplication.bean;

public class CourseDetailList {

    /**
     * show_id and id are independent, and setting one never changes the other.
     */
    private int show_id;
    private int id;
    private String exam_number_type;
    private String exam_subject_type;
    private String student_answer;
    /**
     * correct_percent is text, so a value like "75" must be parsed before it is used in
     * arithmetic.
     */
    private String correct_percent;
    /**
     * An unset int reads as 0, so a missing is_correct looks the same as a stored 0.
     */
    private int is_correct;
    private int need_operated;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setShow_id(int show_id) {
        this.show_id = show_id;
    }

    public int getShow_id() {
        return show_id;
    }

    public void setExam_number_type(String exam_number_type) {
        this.exam_number_type = exam_number_type;
    }

    public String getExam_number_type() {
        return exam_number_type;
    }

    public void setExam_subject_type(String exam_subject_type) {
        this.exam_subject_type = exam_subject_type;
    }

    public String getExam_subject_type() {
        return exam_subject_type;
    }

    public void setStudent_answer(String student_answer) {
        this.student_answer = student_answer;
    }

    public String getStudent_answer() {
        return student_answer;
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

    public void setNeed_operated(int need_operated) {
        this.need_operated = need_operated;
    }

    public int getNeed_operated() {
        return need_operated;
    }
}
