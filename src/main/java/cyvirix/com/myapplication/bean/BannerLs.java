/*
 * Holds three strings, showImg, showUrl and sort, each reached only through its own getter and
 * setter.
 */
package cyvirix.com.myapplication.bean;

public class BannerLs {

    private String showImg;
    private String showUrl;
    /**
     * sort is text, so sorting by it as a string puts "10" before "9" unless it is parsed first.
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
