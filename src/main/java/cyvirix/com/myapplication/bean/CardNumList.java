/*
 * Holds one question entry of a CardList section. The ints quesIndex, quesId and queStatus read as
 * 0 until set, and quesLink reads as null.
 */
package cyvirix.com.myapplication.bean;

/**
 * Has the same fields as QuesNumList but is a separate type, so values must be copied across by
 * hand.
 */
public class CardNumList {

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
