/*
 * A paper's id, name, total number and deadline, with the deadline kept as text, all read-only.
 */
package cyvirix.com.myapplication.bean;

public class Qsets {
    private int paper_id;
    private String name;
    private int total_num;
    private String deadline;

    public int getPaper_id() {
        return paper_id;
    }

    public String getName() {
        return name;
    }

    public int getTotal_num() {
        return total_num;
    }

    public String getDeadline() {
        return deadline;
    }
}
