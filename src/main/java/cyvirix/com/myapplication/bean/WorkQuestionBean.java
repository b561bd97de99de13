/*
 * Groups one question type in a homework sheet: a question id, its Topic body, a number, a
 * question count, a type code and type name, and the list of answer cards for that type.
 */
package cyvirix.com.myapplication.bean;

import java.util.List;

public class WorkQuestionBean {


    /**
     * number : 1
     * counts : 3
     * exam_type : 0
     * exam_type_name : 单选题
     * quesCardList : [{"carduuid":"2622_1","cardtypeid":"5_11","id":2622,"carduserresult":"","carddowntime":60,"maxscore":1,"count":1},{"carduuid":"5520_1","cardtypeid":"5_11","id":5520,"carduserresult":"","carddowntime":60,"maxscore":1,"count":2},{"carduuid":"8096_1","cardtypeid":"5_11","id":8096,"carduserresult":"","carddowntime":60,"maxscore":1,"count":3}]
     */

    private int questions_id;
    private Topic topic;
    private int number;
    /**
     * In the sample counts equals the number of cards, 3, and the cards' count values run 1, 2, 3.
     * This class does not enforce that match, so code that indexes cards by counts must check the
     * list size.
     */
    private int counts;
    private int exam_type;
    private String exam_type_name;
    private List<QuesCardList> quesCardList;

    public void setQuestions_id(int questions_id) {
        this.questions_id = questions_id;
    }

    public int getQuestions_id() {
        return questions_id;
    }

    public void setTopic(Topic topic) {
        this.topic = topic;
    }

    public Topic getTopic() {
        return topic;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public int getCounts() {
        return counts;
    }

    public void setExam_type(int exam_type) {
        this.exam_type = exam_type;
    }

    public int getExam_type() {
        return exam_type;
    }

    public void setExam_type_name(String exam_type_name) {
        this.exam_type_name = exam_type_name;
    }

    public String getExam_type_name() {
        return exam_type_name;
    }

    public void setQuesCardList(List<QuesCardList> quesCardList) {
        this.quesCardList = quesCardList;
    }

    public List<QuesCardList> getQuesCardList() {
        return quesCardList;
    }
}
