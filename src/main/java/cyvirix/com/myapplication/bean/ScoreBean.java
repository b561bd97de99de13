/*
 * Carries three score figures, all as text, through plain accessors, with no arithmetic between
 * them.
 */
package cyvirix.com.myapplication.bean;

public class ScoreBean {

    /**
     * total_add_score : 无
     * total_minus_score : -5
     * final_score : 5
     */

    private String total_add_score;
    private String total_minus_score;
    /**
     * All three are Strings because a value may be a word rather than a number, as total_add_score
     * shows in the sample, so parsing any of them as a number can fail.
     */
    private String final_score;

    public void setTotal_add_score(String total_add_score) {
        this.total_add_score = total_add_score;
    }

    public String getTotal_add_score() {
        return total_add_score;
    }

    public void setTotal_minus_score(String total_minus_score) {
        this.total_minus_score = total_minus_score;
    }

    public String getTotal_minus_score() {
        return total_minus_score;
    }

    public void setFinal_score(String final_score) {
        this.final_score = final_score;
    }

    public String getFinal_score() {
        return final_score;
    }
}
