/*
 * Supplies WrongCountAdapter with WrongBook items, giving subject_name as the row name and
 * count_num as the number. Rows, tags and clicks all come from the base class.
 */
package cyvirix.com.myapplication.ui.adapter;

import android.content.Context;

import java.util.List;

import cyvirix.com.myapplication.bean.WrongBook;

/**
 * Subjects of the wrong-question book with their numbers of wrong questions.
 */
public class ErrorTopicAdapter extends WrongCountAdapter<WrongBook> {

    public ErrorTopicAdapter(Context context, List<WrongBook> dataList) {
        super(dataList);
    }

    @Override
    protected String getName(WrongBook item) {
        return item.getSubject_name();
    }

    @Override
    protected String getCount(WrongBook item) {
        return item.getCount_num();
    }
}
