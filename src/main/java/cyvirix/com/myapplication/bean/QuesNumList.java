package cyvirix.com.myapplication.bean;

/**
 * Holds one question entry. quesIndex, quesId and queStatus are ints that read as 0 until set, and
 * quesLink is a String. Its fields match CardNumList, yet it is a separate type, so values must be
 * copied across by hand.
 */
public class QuesNumList {

    private int quesIndex;
    private int quesId;
    private String quesLink;
    private int queStatus;

    public void setQuesIndex(int quesIndex) {
        this.quesIndex = quesIndex;
    }

    public int getQuesIndex() {
        return quesIndex;
    }

    public void setQuesId(int quesId) {
        this.quesId = quesId;
    }

    public int getQuesId() {
        return quesId;
    }

    public void setQueStatus(int queStatus) {
        this.queStatus = queStatus;
    }

    public int getQueStatus() {
        return queStatus;
    }

    public void setQuesLink(String quesLink) {
        this.quesLink = quesLink;
    }

    public String getQuesLink() {
        return quesLink;
    }
}
