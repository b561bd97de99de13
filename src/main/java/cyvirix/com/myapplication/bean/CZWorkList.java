/*
 * A month label with its list of WorkList items, each of which can be read and set.
 */
package cyvirix.com.myapplication.bean;

import java.util.List;

public class CZWorkList {
    private String month;
    private List<WorkList> list;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public List<WorkList> getList() {
        return list;
    }

    public void setList(List<WorkList> list) {
        this.list = list;
    }
}
