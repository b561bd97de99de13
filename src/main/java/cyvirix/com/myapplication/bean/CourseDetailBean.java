/*
 * Pairs one Student_detail with a list of CourseDetailList rows. Both start null and are set only
 * through their setters, so either may be null when read.
 */
package cyvirix.com.myapplication.bean;

import java.util.List;

public class CourseDetailBean {

    private Student_detail student_detail;
    private List<CourseDetailList> list;

    public void setStudent_detail(Student_detail student_detail) {
        this.student_detail = student_detail;
    }

    public Student_detail getStudent_detail() {
        return student_detail;
    }

    public void setList(List<CourseDetailList> list) {
        this.list = list;
    }

    public List<CourseDetailList> getList() {
        return list;
    }

}
