/*
 * A score, a list of categories and a comment count, each of them only readable.
 */
package cyvirix.com.myapplication.bean;

import java.util.List;

public class Overall_Merit {
    private ScoreBean score;
    private List<CategoryBean> category;
    private int comment_num;

    public ScoreBean getScore() {
        return score;
    }

    public List<CategoryBean> getCategory() {
        return category;
    }

    public int getComment_num() {
        return comment_num;
    }
}
