/*
 * Holds the body of one question: its stem text, an image link, and its answer options as a list
 * of Option objects.
 */
package cyvirix.com.myapplication.bean;

import java.util.List;

public class Topic {

    /**
     * stem : 先天性聋哑、盲人等残疾人仍然取得了巨大的成就，他们之所以获得如此大的成就，关键在于后天的培养教育。这说明（ A ）
     * option : [{"option_object":"1","option_number":1,"option_content":"科学的培养教育是成才的关键"},{"option_object":"0","option_number":2,"option_content":"优良的遗传是成才的决定因素"},{"option_object":"0","option_number":3,"option_content":"人民群众是历史的创造者"},{"option_object":"0","option_number":4,"option_content":"人的智能状况是由先天生理因素决定的"}]
     */

    private String stem;
    private String homework_image;
    /**
     * In the sample each option carries option_object, option_number and option_content, and only
     * the first has option_object "1", matching the (A) named in the stem. The getter returns the
     * held list itself.
     */
    private List<Option> option;

    public void setStem(String stem) {
        this.stem = stem;
    }

    public String getStem() {
        return stem;
    }

    public void setHomework_image(String homework_image) {
        this.homework_image = homework_image;
    }

    public String getHomework_image() {
        return homework_image;
    }

    public void setOption(List<Option> option) {
        this.option = option;
    }

    public List<Option> getOption() {
        return option;
    }
}
