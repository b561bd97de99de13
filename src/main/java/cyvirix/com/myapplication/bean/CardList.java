/*
 * Turns one question type into a flat section: position 0 is the type label and the CardNumList
 * entries follow. The constructor makes an empty list, so addItem works at once, and size and
 * getItem share the one-slot header offset.
 */
package cyvirix.com.myapplication.bean;

import java.util.ArrayList;
import java.util.List;

public class CardList {

    private int quesTypeId;
    private String quesType;
    private List<CardNumList> quesNumList;


    public void setQuesTypeId(int quesTypeId) {
        this.quesTypeId = quesTypeId;
    }

    public int getQuesTypeId() {
        return quesTypeId;
    }

    public void setQuesType(String quesType) {
        this.quesType = quesType;
    }

    public String getQuesType() {
        return quesType;
    }

    /**
     * Setting null here makes addItem, size and getItem past position 0 throw
     * NullPointerException.
     */
    public void setQuesNumList(List<CardNumList> quesNumList) {
        this.quesNumList = quesNumList;
    }

    public List<CardNumList> getQuesNumList() {
        return quesNumList;
    }

    public CardList(String quesType) {
        this.quesType = quesType;
        quesNumList = new ArrayList<>();
    }

    public void addItem(CardNumList taskInfo) {
        quesNumList.add(taskInfo);
    }

    // Position 0 is the section header (question type), the rest are the questions
    public Object getItem(int position) {
        // With three questions, size is 4; position 0 gives the label and position 3 gives
        // quesNumList.get(2).
        return position == 0 ? quesType : quesNumList.get(position - 1);
    }

    public int size() {
        // The +1 counts the header, so an empty section still has size 1.
        return quesNumList.size() + 1;
    }
}
