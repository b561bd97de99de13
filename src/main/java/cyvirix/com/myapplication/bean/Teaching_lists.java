/*
 * Holds one teaching session in a list: its id, its module_class_id, its name, the teacher's name
 * and a start time, each with a plain getter and setter.
 */
package cyvirix.com.myapplication.bean;

public class Teaching_lists {

    /**
     * id : 1
     * module_class_id : 1
     * name : 2018-05-21 直播测试class（有录播）
     * start_time : 2018-05-21 12:02:31
     */

    private int id;
    private int module_class_id;
    private String name;
    private String teacher_name;
    /**
     * The start time is plain text in "yyyy-MM-dd HH:mm:ss" shape. Nothing parses it here, so code
     * that orders sessions by time must parse it itself.
     */
    private String start_time;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setModule_class_id(int module_class_id) {
        this.module_class_id = module_class_id;
    }

    public int getModule_class_id() {
        return module_class_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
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
}
