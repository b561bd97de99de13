/*
 * Holds an int count, a list of BannerLs, a weeklyNum string and a list of HotArticleBean. Both
 * lists start null and count starts at 0.
 */
package cyvirix.com.myapplication.bean;

import java.util.List;

public class HomeBean {
    private int count;
    private List<BannerLs> bannerLs;
    /**
     * weeklyNum is a String while count is an int, so treating weeklyNum as a number needs
     * parsing.
     */
    private String weeklyNum;
    private List<HotArticleBean> hotArticle;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setBannerLs(List<BannerLs> bannerLs) {
        this.bannerLs = bannerLs;
    }

    public List<BannerLs> getBannerLs() {
        return bannerLs;
    }

    public void setWeeklyNum(String weeklyNum) {
        this.weeklyNum = weeklyNum;
    }

    public String getWeeklyNum() {
        return weeklyNum;
    }

    public void setHotArticle(List<HotArticleBean> hotArticle) {
        this.hotArticle = hotArticle;
    }

    public List<HotArticleBean> getHotArticle() {
        return hotArticle;
    }

}
