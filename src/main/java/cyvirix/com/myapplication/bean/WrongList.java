/*
 * Describes one saved question entry: its id, type, topic text, image and link fields, exam type
 * and a time, plus a checked flag. The class is Serializable, so an instance can be written out
 * whole, checked flag included.
 */
package cyvirix.com.myapplication.bean;

import java.io.Serializable;

public class WrongList implements Serializable {

    /**
     * id : 1
     * w_type : 0
     * topic : 题目题目
     * exam_type :
     * wrong_time : 2017-05-17 12:23:53
     * url :
     */

    private boolean isChecked;

    /**
     * Every field, id included, is text and reads as null until set, while isChecked starts false.
     */
    private String id;
    private String w_type;
    private String topic;
    private String img_url;
    private String exam_type;
    private String wrong_time;
    private String url;

    /**
     * isChecked is not one of the sample's keys; setChecked and isChecked only write and read it,
     * so the selection state lives in the object itself.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setW_type(String w_type) {
        this.w_type = w_type;
    }

    public String getW_type() {
        return w_type;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setExam_type(String exam_type) {
        this.exam_type = exam_type;
    }

    public String getExam_type() {
        return exam_type;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getTopic() {
        return topic;
    }

    public void setWrong_time(String wrong_time) {
        this.wrong_time = wrong_time;
    }

    public String getWrong_time() {
        return wrong_time;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
