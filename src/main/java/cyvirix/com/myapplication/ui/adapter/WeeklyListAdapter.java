/*
 * Uses WeeklyAdapter's rows and clicks for WeeklyList items, showing module_class_name on the
 * first line and the teacher name after a label on the second. Unlike the base, it fills the info
 * line.
 */
package cyvirix.com.myapplication.ui.adapter;

import android.content.Context;

import java.util.List;

import cyvirix.com.myapplication.bean.WeeklyList;

/**
 * A subject's module classes: the class's name and its teacher.
 */
public class WeeklyListAdapter extends WeeklyAdapter {

    public WeeklyListAdapter(Context context, List<WeeklyList> dataList) {
        super(context, dataList);
    }

    @Override
    protected void bind(RowHolder holder, Object item) {
        holder.name.setText(((WeeklyList) item).getModule_class_name());
        holder.info.setText("主讲: " + ((WeeklyList) item).getTeacher_name());
    }
}
