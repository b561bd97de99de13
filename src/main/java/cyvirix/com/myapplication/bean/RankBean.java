/*
 * Pairs one Student_ranking with a list of RankList rows. Both stay null until their setters run,
 * so readers must handle null.
 */
package cyvirix.com.myapplication.bean;

import java.util.List;

public class RankBean {

    private Student_ranking student_ranking;
    private List<RankList> list;

    public void setStudent_ranking(Student_ranking student_ranking) {
        this.student_ranking = student_ranking;
    }

    public Student_ranking getStudent_ranking() {
        return student_ranking;
    }

    public void setList(List<RankList> list) {
        this.list = list;
    }

    public List<RankList> getList() {
        return list;
    }
}
