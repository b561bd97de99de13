/*
 * finish, time and number are ints and accuracy is a string, all of them read-only.
 */
package cyvirix.com.myapplication.bean;

public class WeekVideoInfo {
    private int finish;
    private int time;
    private String accuracy;
    private int number;

    public int getFinish() {
        return finish;
    }

    public int getTime() {
        return time;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public int getNumber() {
        return number;
    }
}
