/*
 * A count alongside a list of PracticeList items; nothing here ties the count to the list's size.
 */
package cyvirix.com.myapplication.bean;

import java.util.List;

public class PracticeBean {
    private int count;
    private List<PracticeList> list;

    public int getCount() {
        return count;
    }

    public List<PracticeList> getList() {
        return list;
    }
}
