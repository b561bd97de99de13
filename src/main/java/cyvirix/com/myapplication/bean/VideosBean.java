/*
 * A name and url pair with no id, read-only.
 */
package cyvirix.com.myapplication.bean;

public class VideosBean {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
