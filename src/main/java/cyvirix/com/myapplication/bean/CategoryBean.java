/*
 * Flat record of twelve fields, each with a plain getter and setter and no checks or conversions.
 * The ids mix types: class_id and student_id are long, while id, schedule_id, school_id and
 * score_category_id are int. score and percentage are Strings, so any arithmetic on them needs
 * parsing first.
 */
package cyvirix.com.myapplication.bean;

public class CategoryBean {

    private int id;
    private String class_sn;
    /**
     * date is free text; no format is enforced.
     */
    private String date;
    private int schedule_id;
    /**
     * A long, so values above 2147483647 fit here but would overflow the int ids.
     */
    private long class_id;
    private int school_id;
    private long student_id;
    private String student_name;
    private int score_category_id;
    private String score_category_name;
    /**
     * Stored as text, so a value such as "85.5" must be parsed before it is compared or summed.
     */
    private String score;
    /**
     * Also text; this class fixes no format, such as whether a percent sign is present, so parse
     * it with care.
     */
    private String percentage;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setClass_sn(String class_sn) {
        this.class_sn = class_sn;
    }

    public String getClass_sn() {
        return class_sn;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setSchedule_id(int schedule_id) {
        this.schedule_id = schedule_id;
    }

    public int getSchedule_id() {
        return schedule_id;
    }

    public void setClass_id(long class_id) {
        this.class_id = class_id;
    }

    public long getClass_id() {
        return class_id;
    }

    public void setSchool_id(int school_id) {
        this.school_id = school_id;
    }

    public int getSchool_id() {
        return school_id;
    }

    public void setStudent_id(long student_id) {
        this.student_id = student_id;
    }

    public long getStudent_id() {
        return student_id;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setScore_category_id(int score_category_id) {
        this.score_category_id = score_category_id;
    }

    public int getScore_category_id() {
        return score_category_id;
    }

    public void setScore_category_name(String score_category_name) {
        this.score_category_name = score_category_name;
    }

    public String getScore_category_name() {
        return score_category_name;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getScore() {
        return score;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getPercentage() {
        return percentage;
    }
}
