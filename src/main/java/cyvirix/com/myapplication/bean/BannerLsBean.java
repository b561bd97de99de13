/*
 * Has the same three string fields as BannerLs but is a separate type, so one cannot be passed
 * where the other is expected.
 */
package cyvirix.com.myapplication.bean;

public class BannerLsBean {

    private String showImg;
    private String showUrl;
    /**
     * sort is text; as a string "10" comes before "9".
     */
    private String sort;

    public void setShowImg(String showImg) {
        this.showImg = showImg;
    }

    public String getShowImg() {
        return showImg;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSort() {
        return sort;
    }
}
