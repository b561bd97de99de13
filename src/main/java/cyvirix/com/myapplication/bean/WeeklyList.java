/*
 * Describes one entry in a weekly list: its id, its module class id and name, a paper id, the
 * teacher, a start time and a science_section value, with one getter and setter per field.
 */
package cyvirix.com.myapplication.bean;

public class WeeklyList {

    /**
     "module_class_id":1,
     "module_class_name":"课后习题范围",
     "course_name":"大学化学练习8",
     "start_time":"2015-08-30 10:00:00"
     "id":"261561"
     */

    private int id;
    private int module_class_id;
    private String module_class_name;
    /**
     * paper_id and science_section are not among the sample's keys, so unless set they read as 0
     * and null.
     */
    private int paper_id;
    private String teacher_name;
    /**
     * The start time stays as text, in "yyyy-MM-dd HH:mm:ss" shape, and is never parsed here.
     */
    private String start_time;

    private String science_section;

    public void setModule_class_id(int module_class_id) {
        this.module_class_id = module_class_id;
    }

    public int getModule_class_id() {
        return module_class_id;
    }

    public void setModule_class_name(String module_class_name) {
        this.module_class_name = module_class_name;
    }

    public String getModule_class_name() {
        return module_class_name;
    }

    public void setPaper_id(int paper_id) {
        this.paper_id = paper_id;
    }

    public int getPaper_id() {
        return paper_id;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getScience_section() {
        return science_section;
    }

    public void setScience_section(String science_section) {
        this.science_section = science_section;
    }
}
