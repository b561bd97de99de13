/*
 * A numeric id with a name and a url, all of them read-only.
 */
package cyvirix.com.myapplication.bean;

public class VideoList {
    private int id;
    private String name;
    private String url;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
