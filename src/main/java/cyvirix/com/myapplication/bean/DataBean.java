/*
 * Wraps a list of DateBean entries, which is null until setList is called.
 */
package cyvirix.com.myapplication.bean;

import java.util.List;

public class DataBean {
    private List<DateBean> list;

    public void setList(List<DateBean> list) {
        this.list = list;
    }

    public List<DateBean> getList() {
        return list;
    }

}
