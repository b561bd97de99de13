/*
 * Bundles one week's video data: a list of videos, a recommendation id, the subject and grade
 * subject, two practice fields, an answer card list and an info object. Each part is set and read
 * on its own, with no checks between them.
 */
package cyvirix.com.myapplication.bean;

import java.util.List;

public class WeekVideoBean {

    /**
     * list : [{"video_id":1,"name":"高等数学3","course_name":"2018家长课堂","student_wtime":50}]
     * recommend_id : 5d605227945641238a9f471b3e806fcf
     * subject : 数学
     * "card":[{"question_no":"1","correct_or_not":"1","karsh_no":"A"}]
     */

    private String practice_status;
    /**
     * The recommend_id is an opaque text key in the sample and is only stored and returned here.
     */
    private String recommend_id;
    private String subject;
    private String grade_subject;
    /**
     * practice is an int while practice_status is text; this class keeps them independent and
     * never updates one from the other.
     */
    private int practice;
    private List<VideoList> list;
    /**
     * Per the sample, each card entry carries a question_no, a correct_or_not flag and a karsh_no
     * value, all as text.
     */
    private List<AnswerCardBean> card;
    private WeekVideoInfo info;

    public String getGrade_subject() {
        return grade_subject;
    }

    public void setGrade_subject(String grade_subject) {
        this.grade_subject = grade_subject;
    }

    public void setPractice(int practice) {
        this.practice = practice;
    }

    public int getPractice() {
        return practice;
    }

    public void setPractice_status(String practice_status) {
        this.practice_status = practice_status;
    }

    public String getPractice_status() {
        return practice_status;
    }

    public void setList(List<VideoList> list) {
        this.list = list;
    }

    public List<VideoList> getList() {
        return list;
    }

    public void setRecommend_id(String recommend_id) {
        this.recommend_id = recommend_id;
    }

    public String getRecommend_id() {
        return recommend_id;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubject() {
        return subject;
    }

    public void setCard(List<AnswerCardBean> card) {
        this.card = card;
    }

    public List<AnswerCardBean> getCard() {
        return card;
    }

    public WeekVideoInfo getInfo() {
        return info;
    }

    public void setInfo(WeekVideoInfo info) {
        this.info = info;
    }
}
