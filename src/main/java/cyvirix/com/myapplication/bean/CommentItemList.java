/*
 * Flat record of ten fields for one scored entry, each reached only through a getter and setter
 * with no validation. create_time is the only field that is not a String. Every other value,
 * including score and student_id, comes in and goes out as text.
 */
package cyvirix.com.myapplication.bean;

public class CommentItemList {
    private String score_item_name;//积分项名称
    private String score_type;
    private String score;//分数
    /**
     * An unset long reads as 0, so 0 cannot be told apart from a missing time.
     */
    private long create_time;//创建时间
    private String teacher_name;//操作的老师名称
    private String icon_url;
    /**
     * date is kept apart from create_time, and nothing here keeps the two consistent.
     */
    private String date;
    private String student_name;
    /**
     * record_type and score_type are free text; no set of allowed values is enforced.
     */
    private String record_type;
    /**
     * A String here, while CategoryBean keeps student_id as a long, so matching the two needs a
     * conversion.
     */
    private String student_id;

    public String getRecord_type() {
        return record_type;
    }

    public void setRecord_type(String record_type) {
        this.record_type = record_type;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setScore_item_name(String score_item_name) {
        this.score_item_name = score_item_name;
    }

    public String getScore_item_name() {
        return score_item_name;
    }

    public void setScore_type(String score_type) {
        this.score_type = score_type;
    }

    public String getScore_type() {
        return score_type;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getScore() {
        return score;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public String getStudent_name() {
        return student_name;
    }
}
