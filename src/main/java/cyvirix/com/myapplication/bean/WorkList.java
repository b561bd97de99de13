/*
 * Holds one homework entry as listed under a map key in WorkBean: its status, question count,
 * deadline, correct rate, name and id.
 */
package cyvirix.com.myapplication.bean;

public class WorkList {

    /**
     * homeworkStatus : 1
     * questionNum : 4
     * deadLine : 2016-10-15 08:00
     * correctPercent : 66.67%
     * homeworkName : 胜多负少
     * homeworkId : 245
     */

    private int homeworkStatus;
    private int questionNum;
    /**
     * The deadline is text in "yyyy-MM-dd HH:mm" shape, precise to the minute, and is not parsed
     * here.
     */
    private String deadLine;
    /**
     * The correct rate is text with a percent sign, such as "66.67%", and in WorkBean's sample
     * some values end in a space. Trim the text and strip the sign before parsing it as a number.
     */
    private String correctPercent;
    private String homeworkName;
    private int homeworkId;

    public void setHomeworkId(int homeworkId) {
        this.homeworkId = homeworkId;
    }

    public int getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkName(String homeworkName) {
        this.homeworkName = homeworkName;
    }

    public String getHomeworkName() {
        return homeworkName;
    }

    public void setQuestionNum(int questionNum) {
        this.questionNum = questionNum;
    }

    public int getQuestionNum() {
        return questionNum;
    }

    public void setCorrectPercent(String correctPercent) {
        this.correctPercent = correctPercent;
    }

    public String getCorrectPercent() {
        return correctPercent;
    }

    public void setDeadLine(String deadLine) {
        this.deadLine = deadLine;
    }

    public String getDeadLine() {
        return deadLine;
    }

    public void setHomeworkStatus(int homeworkStatus) {
        this.homeworkStatus = homeworkStatus;
    }

    public int getHomeworkStatus() {
        return homeworkStatus;
    }
}
