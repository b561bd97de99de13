/*
 * A class name with its list of ListBean entries, read-only.
 */
package cyvirix.com.myapplication.bean;

import java.util.List;

public class ClassDataList {
    private String class_name;
    private List<ListBean> list;

    public String getClass_name() {
        return class_name;
    }

    public List<ListBean> getList() {
        return list;
    }
}
