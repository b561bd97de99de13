/*
 * Groups one question type, as a name and an int id, with its list of QuesNumList entries. Unlike
 * CardList it has no header slot or add method, and its list stays null until set.
 */
package cyvirix.com.myapplication.bean;

import java.util.List;

public class QuesCardList {

    private String quesType;
    private int quesTypeId;
    private List<QuesNumList> quesNumList;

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

    public void setQuesNumList(List<QuesNumList> quesNumList) {
        this.quesNumList = quesNumList;
    }

    public List<QuesNumList> getQuesNumList() {
        return quesNumList;
    }


}
