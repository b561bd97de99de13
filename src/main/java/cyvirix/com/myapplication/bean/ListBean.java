/*
 * Holds four String fields, subject_id, subject_name, number and course_name, each behind a plain
 * getter and setter.
 */
package cyvirix.com.myapplication.bean;

public class ListBean {

    /**
     * subject_id is text, so as strings "10" sorts before "9"; parse it for numeric comparison.
     */
    private String subject_id;
    private String subject_name;
    /**
     * number is also text and must be parsed before counting or arithmetic.
     */
    private String number;
    private String course_name;

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getCourse_name() {
        return course_name;
    }
}
