/*
 * Flat record of twelve fields, eleven Strings and one int, each read and written only through its
 * getter and setter. access_token and expires_in are stored side by side, but nothing here checks
 * expiry. A caller has to parse expires_in from text and compare it itself.
 */
package cyvirix.com.myapplication.bean;

public class LoginBean {

    private String expires_in;
    private String access_token;
    private String parent_mobile;
    private String school_id;
    private String face_url;
    private String class_name;
    private String parent_name;
    private String student_name;
    /**
     * exam_group_id and student_id are Strings here, while JobsBean stores exam_group_id and
     * CategoryBean stores student_id as long values, so moving ids between them needs parsing.
     */
    private String exam_group_id;
    private String student_id;
    /**
     * is_switch is a String, so checks against it are text comparisons rather than boolean tests.
     */
    private String is_switch;
    /**
     * sex is the only int field. It reads as 0 when unset, and this class does not fix which
     * numbers are allowed.
     */
    private int sex;

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getIs_switch() {
        return is_switch;
    }

    public void setIs_switch(String is_switch) {
        this.is_switch = is_switch;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setExam_group_id(String exam_group_id) {
        this.exam_group_id = exam_group_id;
    }

    public String getExam_group_id() {
        return exam_group_id;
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

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setFace_url(String face_url) {
        this.face_url = face_url;
    }

    public String getFace_url() {
        return face_url;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setParent_mobile(String parent_mobile) {
        this.parent_mobile = parent_mobile;
    }

    public String getParent_mobile() {
        return parent_mobile;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public String getExpires_in() {
        return expires_in;
    }
}
