/*
 * Wraps a list of CommentItemList. The field is public, so code can replace it without calling
 * setList.
 */
package cyvirix.com.myapplication.bean;

import java.util.List;

public class Comment_list {
    public List<CommentItemList> list;

    public void setList(List<CommentItemList> list) {
        this.list = list;
    }

    public List<CommentItemList> getList() {
        return list;
    }
}
