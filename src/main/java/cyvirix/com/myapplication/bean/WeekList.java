/*
 * Eleven read-only values: recommend_id, subject, subject_name, title and utime as strings; week,
 * video1, video2, question1 and question2 as ints; and finished as a boolean. The boolean's getter
 * is named getFinished, not isFinished.
 */
package cyvirix.com.myapplication.bean;

public class WeekList {
    private String recommend_id;
    private String subject;
    private String subject_name;
    private String title;
    private int week;
    private int video1;
    private int video2;
    private int question1;
    private int question2;
    private boolean finished;
    private String utime;

    public String getRecommend_id() {
        return recommend_id;
    }

    public String getSubject() {
        return subject;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public String getTitle() {
        return title;
    }

    public int getWeek() {
        return week;
    }

    public int getVideo1() {
        return video1;
    }

    public int getVideo2() {
        return video2;
    }

    public int getQuestion1() {
        return question1;
    }

    public int getQuestion2() {
        return question2;
    }

    public boolean getFinished() {
        return finished;
    }

    public String getUtime() {
        return utime;
    }
}
