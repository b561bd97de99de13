/*
 * Holds a String count next to a list of AnswerCardList entries. Both start null and change only
 * through their setters.
 */
package cyvirix.com.myapplication.bean;

import java.util.List;

public class AnswerCardBean {

    private String count;
    private List<AnswerCardList> list;

    public void setList(List<AnswerCardList> list) {
        this.list = list;
    }

    public List<AnswerCardList> getList() {
        return list;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCount() {
        return count;
    }
}
