/*
 * Holds five String fields, lore_id, type, ids, lore_name and wrong_num, each behind a plain
 * getter and setter.
 */
package cyvirix.com.myapplication.bean;

public class LoreList {

    private String lore_id;
    private String type;
    /**
     * ids is a single String; if it carries several values, the caller must split them.
     */
    private String ids;
    private String lore_name;
    /**
     * wrong_num is text, so it must be parsed before any arithmetic.
     */
    private String wrong_num;

    public void setLore_id(String lore_id) {
        this.lore_id = lore_id;
    }

    public String getLore_id() {
        return lore_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getIds() {
        return ids;
    }

    public void setLore_name(String lore_name) {
        this.lore_name = lore_name;
    }

    public String getLore_name() {
        return lore_name;
    }

    public void setWrong_num(String wrong_num) {
        this.wrong_num = wrong_num;
    }

    public String getWrong_num() {
        return wrong_num;
    }
}
