/*
 * Describes one homework job in an exam group: its own id, the group and homework ids, the
 * homework name, a student count, a status number and a finish time, each with a plain getter and
 * setter.
 */
package cyvirix.com.myapplication.bean;

public class WorkJobs {

    /**
     * id : 52
     * exam_group_id : 1430
     * homework_id : 16
     * homework_name : A卷1
     * student_num : 2
     * finish_time : 14:18(结束于)
     * status : 1
     */

    private int id;
    /**
     * exam_group_id is a long, unlike the int ids beside it, so group ids past the int range still
     * fit.
     */
    private long exam_group_id;
    private int homework_id;
    private String homework_name;
    private int student_num;
    private int status;
    /**
     * finish_time is display text, not a time value: the sample holds a clock time followed by a
     * bracketed label, so it cannot be parsed as a time as it stands.
     */
    private String finish_time;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setExam_group_id(long exam_group_id) {
        this.exam_group_id = exam_group_id;
    }

    public long getExam_group_id() {
        return exam_group_id;
    }

    public void setHomework_id(int homework_id) {
        this.homework_id = homework_id;
    }

    public int getHomework_id() {
        return homework_id;
    }

    public void setHomework_name(String homework_name) {
        this.homework_name = homework_name;
    }

    public String getHomework_name() {
        return homework_name;
    }

    public void setStudent_num(int student_num) {
        this.student_num = student_num;
    }

    public int getStudent_num() {
        return student_num;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setFinish_time(String finish_time) {
        this.finish_time = finish_time;
    }

    public String getFinish_time() {
        return finish_time;
    }
}
