/*
 * Describes one student entry: the student's and parent's names, a picture link, the parent's
 * phone and a school number, each stored and returned unchanged by its accessors.
 */
package cyvirix.com.myapplication.bean;

public class StuListBean {

    /**
     * id : 1
     * school_id : 2
     */

    private long id;
    private String student_name;
    private String parent_name;
    private String face_url;
    /**
     * The phone number is text, which keeps a leading zero or plus sign that a numeric type would
     * drop.
     */
    private String parent_mobile;
    private int school_id;

    /**
     * Takes a long, unlike school_id, so ids beyond the int range fit; an entry whose id was never
     * set reports 0.
     */
    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setParent_name(String parent_name) {
        this.parent_name = parent_name;
    }

    public String getParent_name() {
        return parent_name;
    }

    public void setFace_url(String face_url) {
        this.face_url = face_url;
    }

    public String getFace_url() {
        return face_url;
    }

    public void setParent_mobile(String parent_mobile) {
        this.parent_mobile = parent_mobile;
    }

    public String getParent_mobile() {
        return parent_mobile;
    }

    public void setSchool_id(int school_id) {
        this.school_id = school_id;
    }

    public int getSchool_id() {
        return school_id;
    }
}
