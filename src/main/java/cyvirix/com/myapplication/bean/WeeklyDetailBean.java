/*
 * Holds the full detail of one teaching session: ids, names, teacher, creation and update times,
 * start and end times, status and push fields, subject and grade ids, its videos and its question
 * sets. Every field has its own getter and setter, with no validation and no values derived from
 * others.
 */
package cyvirix.com.myapplication.bean;

import java.util.List;

public class WeeklyDetailBean {

    /**
     * id : 1
     * module_class_id : 1
     * name : 直播测试
     * created_at : 2018-05-22 15:22:56
     * updated_at : 2018-05-22 15:22:56
     * start_time : 2018-05-22 15:22:55
     * end_time : 2018-05-22 15:22:55
     * status : 3
     * push_status : 3
     * push_times : 1
     * push_error_msg :
     * module_class_name : 直播测试的直播计划
     * subject_id : 1
     * grade_id : 2
     * videos : [{"video_id":17548,"name":"直播测试1","timeline":"0:3S"},{"video_id":17554,"name":"课程化学测试","timeline":"5:1S"}]
     * qsets : [{"qset_id":899,"name":"周末压轴卷","num":1,"question_qty":10}]
     */

    private int id;
    private int module_class_id;
    private String name;
    private String teacher_name;
    /**
     * All four time fields are text in "yyyy-MM-dd HH:mm:ss" shape and are never parsed here, so
     * an end before its start, or a missing time left as null, passes through unchecked.
     */
    private String created_at;
    private String updated_at;
    private String start_time;
    private String end_time;
    /**
     * status and push_status are plain ints whose values this class gives no names to. One that
     * was never set reads as 0, a value the sample does not use.
     */
    private int status;
    private int push_status;
    /**
     * push_times holds a count, 1 in the sample, and is never incremented here; push_error_msg is
     * text stored beside it.
     */
    private int push_times;
    private String push_error_msg;
    private String module_class_name;
    private int subject_id;
    private int grade_id;
    private Qsets qsets;
    /**
     * Each video in the sample carries a video id, a name and a timeline as text such as "5:1S",
     * so any offset calculation must parse that text first. The getter returns the held list
     * itself.
     */
    private List<VideosBean> videos;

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

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setPush_status(int push_status) {
        this.push_status = push_status;
    }

    public int getPush_status() {
        return push_status;
    }

    public void setPush_times(int push_times) {
        this.push_times = push_times;
    }

    public int getPush_times() {
        return push_times;
    }

    public void setPush_error_msg(String push_error_msg) {
        this.push_error_msg = push_error_msg;
    }

    public String getPush_error_msg() {
        return push_error_msg;
    }

    public void setModule_class_name(String module_class_name) {
        this.module_class_name = module_class_name;
    }

    public String getModule_class_name() {
        return module_class_name;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }

    public int getSubject_id() {
        return subject_id;
    }

    public void setGrade_id(int grade_id) {
        this.grade_id = grade_id;
    }

    public int getGrade_id() {
        return grade_id;
    }

    public void setVideos(List<VideosBean> videos) {
        this.videos = videos;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }

    public void setQsets(Qsets qsets) {
        this.qsets = qsets;
    }

    public Qsets getQsets() {
        return qsets;
    }

}
