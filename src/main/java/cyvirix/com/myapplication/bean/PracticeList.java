/*
 * Holds one question: an int questions_id, a topic string, a list of OptionsBean and an isopt
 * string.
 */
package cyvirix.com.myapplication.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so a practice page keeps its question in its arguments.
 */
public class PracticeList implements Serializable {

    private int questions_id;
    private String topic;
    /**
     * Java serialization also writes every element in this list, so when the list holds elements
     * OptionsBean must be Serializable too, or writing throws NotSerializableException.
     */
    private List<OptionsBean> options;
    /**
     * isopt is a String, not a boolean.
     */
    private String isopt;

    public void setQuestions_id(int questions_id) {
        this.questions_id = questions_id;
    }

    public int getQuestions_id() {
        return questions_id;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getTopic() {
        return topic;
    }

    public void setOptions(List<OptionsBean> options) {
        this.options = options;
    }

    public List<OptionsBean> getOptions() {
        return options;
    }

    public String getIsopt() {
        return isopt;
    }

    public void setIsopt(String isopt) {
        this.isopt = isopt;
    }
}
