/*
 * Holds one leaderboard row with the same name, count, score, rate and place fields as RankList
 * plus a picture link, each set and returned as is by plain accessors.
 */
package cyvirix.com.myapplication.bean;

/**
 * 考试排行榜
 */

public class Student_ranking {

    /**
     * answer_nums : 10
     * total_score : 50
     * correct_percent : 50.00
     * ranking : 1
     */

    private String student_name;
    private int answer_nums;
    private int total_score;
    /**
     * The rate is text such as "50.00", so its two decimal places stay as sent; compare or sort
     * only after parsing.
     */
    private String correct_percent;
    /**
     * A place that was never set reads as 0, which sits outside the places the sample uses,
     * starting at 1.
     */
    private int ranking;
    private String face_url;

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setAnswer_nums(int answer_nums) {
        this.answer_nums = answer_nums;
    }

    public int getAnswer_nums() {
        return answer_nums;
    }

    public void setTotal_score(int total_score) {
        this.total_score = total_score;
    }

    public int getTotal_score() {
        return total_score;
    }

    public void setCorrect_percent(String correct_percent) {
        this.correct_percent = correct_percent;
    }

    public String getCorrect_percent() {
        return correct_percent;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public int getRanking() {
        return ranking;
    }

    public void setFace_url(String face_url) {
        this.face_url = face_url;
    }

    public String getFace_url() {
        return face_url;
    }
}
