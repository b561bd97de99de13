/*
 * Pairs a className with a list of SubjectList entries. subjectList stays null until set, so check
 * it before iterating.
 */
package cyvirix.com.myapplication.bean;

import java.util.List;

public class Homeworklist {

    private String className;
    private List<SubjectList> subjectList;

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public void setSubjectList(List<SubjectList> subjectList) {
        this.subjectList = subjectList;
    }

    public List<SubjectList> getSubjectList() {
        return subjectList;
    }
}
