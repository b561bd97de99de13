/*
 * Holds one exam subject entry: course name, start time, exam course id, exam number and a read
 * flag, each with a getter and setter.
 */
package cyvirix.com.myapplication.bean;

/**
 * 考试的科目包含考试场次的list
 */

public class list {

    /**
     * course_name : 语文
     * subject : 语文
     * real_question_num : 0
     * question_num : 0
     * homework_id : 46565
     * homework_name : 语文作业
     * homework_type : null
     * finished_status : 0
     * start_time : 2018-03-28 16:06:28
     * end_time : 2018-03-29 00:59:00
     */

    private String course_name;
    /**
     * Of the keys in the sample, only course_name and start_time have fields here; exam_course_id
     * and exam_number are held as text.
     */
    private String start_time;
    private String exam_course_id;
    private String exam_number;

    /**
     * The read flag is a boxed Boolean, so it starts null rather than false. Using getReaded()
     * directly in an if, or with !, throws NullPointerException until setReaded has been called.
     */
    private Boolean isReaded;

    public Boolean getReaded() {
        return isReaded;
    }

    public void setReaded(Boolean readed) {
        isReaded = readed;
    }

    public void setExam_course_id(String exam_course_id) {
        this.exam_course_id = exam_course_id;
    }

    public String getExam_course_id() {
        return exam_course_id;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setExam_number(String exam_number) {
        this.exam_number = exam_number;
    }

    public String getExam_number() {
        return exam_number;
    }
}
