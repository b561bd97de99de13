/*
 * Holds only a list of items of the type named list.
 */
package cyvirix.com.myapplication.bean;

import java.util.List;

public class CourseBean {
    private List<list> list;

    public List<list> getList() {
        return list;
    }
}
