/*
 * Holds one page of teaching sessions together with its paging figures: current page, total pages,
 * page size and total count. The sessions come as a list of Teaching_lists, and nothing here
 * checks the figures against each other or against the list length.
 */
package cyvirix.com.myapplication.bean;

import java.util.List;

public class WeeklyData {


    /**
     * teaching_lists : [{"id":1,"module_class_id":1,"name":"2018-05-21 直播测试class（有录播）","teacher_name":"","start_time":"2018-05-21 12:02:31"},{"id":2,"module_class_id":2,"name":"2018-05-22 直播测试class（无录播）","teacher_name":"","start_time":"2018-05-22 11:22:55"},{"id":4,"module_class_id":2,"name":"2018-05-22 直播测试class（无录播）","teacher_name":"","start_time":"2018-05-23 18:41:35"},{"id":5,"module_class_id":2,"name":"2018-05-22 直播测试class（无录播）","teacher_name":"","start_time":"2018-05-24 11:22:55"},{"id":6,"module_class_id":2,"name":"2018-05-22 直播测试class（无录播）","teacher_name":"","start_time":"2018-05-25 20:48:55"}]
     * current_page : 1
     * total_page : 4
     * per_page : 5
     * total : 17
     */

    private int current_page;
    /**
     * The sample's figures agree with total_page = ceil(total / per_page): 17 / 5 = 3.4, rounded
     * up to 4. Its first page holds 5 entries, equal to per_page.
     */
    private int total_page;
    private int per_page;
    private int total;
    private List<Teaching_lists> teaching_lists;

    public void setTeaching_lists(List<Teaching_lists> teaching_lists) {
        this.teaching_lists = teaching_lists;
    }

    public List<Teaching_lists> getTeaching_lists() {
        return teaching_lists;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public int getPer_page() {
        return per_page;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }
}
