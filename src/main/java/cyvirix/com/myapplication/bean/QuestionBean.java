/*
 * Holds one page of WeekList entries plus three paging counters, conTotal, pageTotal and
 * currentPageNum.
 */
package cyvirix.com.myapplication.bean;

import java.util.List;

public class QuestionBean {

    private int conTotal;
    private int pageTotal;
    /**
     * Nothing here keeps currentPageNum within pageTotal or checks the counters against the list
     * size. Each counter reads as 0 until set.
     */
    private int currentPageNum;
    private List<WeekList> list;

    public void setList(List<WeekList> list) {
        this.list = list;
    }

    public List<WeekList> getList() {
        return list;
    }

    public void setConTotal(int conTotal) {
        this.conTotal = conTotal;
    }

    public int getConTotal() {
        return conTotal;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public void setCurrentPageNum(int currentPageNum) {
        this.currentPageNum = currentPageNum;
    }

    public int getCurrentPageNum() {
        return currentPageNum;
    }
}
