/*
 * Describes one subject within an exam: the exam's id and name, the subject's id, name and
 * submission status, all as text. It also carries a flag that marks whether the entry is new.
 */
package cyvirix.com.myapplication.bean;

public class SubjectList {

    /**
     * homeworkId : 总的考试ID
     * homeworkName : 考试名称啦啦啦
     * subjectId : 科目ID
     * subHomeworkstatus : 科目提交状态
     * subjectName : 科目名称
     */

    private String homeworkId;
    private String homeworkName;
    private String subjectId;
    /**
     * The submission status is text, not a number, so compare it as a string.
     */
    private String subHomeworkstatus;
    private String subjectName;
    /**
     * isNew is not among the sample's keys, so it starts false unless setNew changes it; the
     * accessor pair takes its isNew/setNew names from the boolean field.
     */
    private boolean isNew;

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public String getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkName(String homeworkName) {
        this.homeworkName = homeworkName;
    }

    public String getHomeworkName() {
        return homeworkName;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubHomeworkstatus(String subHomeworkstatus) {
        this.subHomeworkstatus = subHomeworkstatus;
    }

    public String getSubHomeworkstatus() {
        return subHomeworkstatus;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
