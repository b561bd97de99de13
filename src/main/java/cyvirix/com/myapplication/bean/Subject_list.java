/*
 * An id and a name, both strings and read-only.
 */
package cyvirix.com.myapplication.bean;

public class Subject_list {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
