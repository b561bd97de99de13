/*
 * Carries one week of schedule data: a list of course entries, a list of subject entries, a total
 * count, the year and week and an up_day value. Accessors store and return each part as is, so the
 * lists handed out are the same lists held here.
 */
package cyvirix.com.myapplication.bean;

import java.util.List;

public class WeekBean {

    /**
     * list : [{"course_id":2,"course_name":"高二 物理 B 直播5月24","department":"物理","start_time":"2018-05-24T09:00:00.000+08:00","student":"","publish":true,"teacher":"","teaching_type":2},{"course_id":1,"course_name":"高二 物理 B","department":"物理","start_time":"2018-05-22T09:00:00.000+08:00","student":"","publish":true,"teacher":"","teaching_type":2},{"department":"物理","student":"","publish":true,"course_name":"高二 物理 B 丙课程包(双师)","start_time":"2018-04-29T00:00:00.000+08:00","course_id":4,"teacher":"","teaching_type":2},{"department":"数学","student":"","publish":true,"course_name":"周三直播课","start_time":"2018-04-25T14:30:00.000+08:00","course_id":6,"teacher":"","teaching_type":1}]
     * count : 16
     * year : 2018
     * week : 19
     * up_day : 0
     * subject_list : [{"name":"全部","no":""},{"name":"物理","no":"物理"},{"name":"历史","no":"历史"},{"no":"数学","name":"数学"},{"no":"英语","name":"英语"},{"no":"化学","name":"化学"},{"no":"政治","name":"政治"},{"no":"生物","name":"生物"},{"no":"语文","name":"语文"},{"no":"地理","name":"地理"}]
     */

    private int count;
    /**
     * year and week are held as text though the sample gives the numbers 2018 and 19, so
     * arithmetic on them needs parsing first.
     */
    private String year;
    private String week;
    private int up_day;
    /**
     * Either list stays null until its setter runs, so code that iterates them must check for null
     * first.
     */
    private List<WeekList> list;
    private List<Subject_list> subject_list;

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setList(List<WeekList> list) {
        this.list = list;
    }

    public List<WeekList> getList() {
        return list;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getWeek() {
        return week;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getYear() {
        return year;
    }

    public void setUp_day(int up_day) {
        this.up_day = up_day;
    }

    public int getUp_day() {
        return up_day;
    }

    public void setSubject_list(List<Subject_list> subject_list) {
        this.subject_list = subject_list;
    }

    public List<Subject_list> getSubject_list() {
        return subject_list;
    }

}
