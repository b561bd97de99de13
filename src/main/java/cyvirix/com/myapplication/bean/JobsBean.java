/*
 * Flat record of thirteen fields for one homework, combining ints, a long id, several rate
 * strings, a list of QuesCardList sections and a nested WorkJobs. Nothing is computed here: each
 * getter returns exactly what its setter last stored. The rates are kept as strings, so arithmetic
 * on them needs parsing first.
 */
package cyvirix.com.myapplication.bean;

import java.util.List;

public class JobsBean {
    /**
     * Unset ints, including usedTime and studentRank, read as 0, which looks the same as a real
     * zero.
     */
    private int usedTime;//作业用时
    private int studentRank;//学生排名
    private String surpassRate;//超越了百分之多少的同学
    private List<QuesCardList> quesCardList;//答题卡
    /**
     * homework_id and student_homework_id are separate ints, and neither is derived from the
     * other.
     */
    private int homework_id;
    private int student_homework_id;
    /**
     * A long here, while LoginBean keeps exam_group_id as a String, so passing a value between
     * them needs a conversion.
     */
    private long exam_group_id;
    private String correctRate;//正确率
    private String questionsRate;//完成率
    private String homeworkName;
    /**
     * finishRate sits beside questionsRate and correctRate as independent strings, and no relation
     * between them is kept.
     */
    private String finishRate;
    /**
     * deadLine is a String with no date format enforced.
     */
    private String deadLine;
    private WorkJobs workJobs;

    public String getCorrectRate() {
        return correctRate;
    }

    public void setCorrectRate(String correctRate) {
        this.correctRate = correctRate;
    }

    public String getQuestionsRate() {
        return questionsRate;
    }

    public void setQuestionsRate(String questionsRate) {
        this.questionsRate = questionsRate;
    }

    public int getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(int usedTime) {
        this.usedTime = usedTime;
    }

    public int getStudentRank() {
        return studentRank;
    }

    public void setStudentRank(int studentRank) {
        this.studentRank = studentRank;
    }

    public String getSurpassRate() {
        return surpassRate;
    }

    public void setSurpassRate(String surpassRate) {
        this.surpassRate = surpassRate;
    }

    public List<QuesCardList> getQuesCardList() {
        return quesCardList;
    }

    public void setQuesCardList(List<QuesCardList> quesCardList) {
        this.quesCardList = quesCardList;
    }

    public void setHomework_id(int homework_id) {
        this.homework_id = homework_id;
    }

    public int getHomework_id() {
        return homework_id;
    }

    public void setStudent_homework_id(int student_homework_id) {
        this.student_homework_id = student_homework_id;
    }

    public int getStudent_homework_id() {
        return student_homework_id;
    }

    public void setExam_group_id(long exam_group_id) {
        this.exam_group_id = exam_group_id;
    }

    public long getExam_group_id() {
        return exam_group_id;
    }


    public void setHomeworkName(String homeworkName) {
        this.homeworkName = homeworkName;
    }

    public String getHomeworkName() {
        return homeworkName;
    }

    public void setFinishRate(String finishRate) {
        this.finishRate = finishRate;
    }

    public String getFinishRate() {
        return finishRate;
    }

    public void setDeadLine(String deadLine) {
        this.deadLine = deadLine;
    }

    public String getDeadLine() {
        return deadLine;
    }

    public void setWorkJobs(WorkJobs workJobs) {
        this.workJobs = workJobs;
    }

    public WorkJobs getWorkJobs() {
        return workJobs;
    }
}
