/*
 * Holds one student's result for an exam: place, answers given, question count, correct rate and
 * total score, as plain fields with matching accessors.
 */
package cyvirix.com.myapplication.bean;

/**
 * 考试的得分情况
 */

public class Student_detail {

    /**
     * ranking : 1
     * answer_nums : 6
     * question_nums : 10
     * correct_percent : 60.0
     * total_score : 60
     */

    private int ranking;
    private int answer_nums;
    private int question_nums;
    /**
     * Unlike the leaderboard beans, the rate here is a double such as 60.0. Nothing in this class
     * derives it from answer_nums and question_nums, so it is kept exactly as set.
     */
    private double correct_percent;
    private int total_score;

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public int getRanking() {
        return ranking;
    }

    public void setAnswer_nums(int answer_nums) {
        this.answer_nums = answer_nums;
    }

    public int getAnswer_nums() {
        return answer_nums;
    }

    public void setQuestion_nums(int question_nums) {
        this.question_nums = question_nums;
    }

    public int getQuestion_nums() {
        return question_nums;
    }

    public void setCorrect_percent(double correct_percent) {
        this.correct_percent = correct_percent;
    }

    public double getCorrect_percent() {
        return correct_percent;
    }

    public void setTotal_score(int total_score) {
        this.total_score = total_score;
    }

    public int getTotal_score() {
        return total_score;
    }
}
