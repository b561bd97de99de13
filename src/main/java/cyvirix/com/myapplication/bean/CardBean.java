/*
 * Pairs an int homeworkStatus with a list of QuesCardList sections. homeworkStatus reads as 0
 * until set, and list stays null.
 */
package cyvirix.com.myapplication.bean;

import java.util.List;

public class CardBean {

    private int homeworkStatus;
    private List<QuesCardList> list;

    public void setList(List<QuesCardList> list) {
        this.list = list;
    }

    public List<QuesCardList> getList() {
        return list;
    }

    public void setHomeworkStatus(int homeworkStatus) {
        this.homeworkStatus = homeworkStatus;
    }

    public int getHomeworkStatus() {
        return homeworkStatus;
    }

}
