/*
 * Holds a subject id, a subject name and a count for one subject, with plain accessors.
 */
package cyvirix.com.myapplication.bean;

public class WrongBook {

    /**
     * subject_id : 2
     * count_num : 2
     * subject_name : the title of subject
     */

    private int subject_id;
    /**
     * The count is text, not a number, so totalling or comparing counts requires parsing first.
     */
    private String count_num;
    private String subject_name;

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }

    public int getSubject_id() {
        return subject_id;
    }

    public void setCount_num(String count_num) {
        this.count_num = count_num;
    }

    public String getCount_num() {
        return count_num;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getSubject_name() {
        return subject_name;
    }
}
