/*
 * Uses WeeklyAdapter's rows and clicks for Teaching_lists, showing the course name on the first
 * line and the teacher name and start time, joined by two spaces, on the second.
 */
package cyvirix.com.myapplication.ui.adapter;

import android.content.Context;

import java.util.List;

import cyvirix.com.myapplication.bean.Teaching_lists;

/**
 * A subject's courses: the course's name, its teacher and start time.
 */
public class WeeklyDataAdapter extends WeeklyAdapter {

    public WeeklyDataAdapter(Context context, List<Teaching_lists> dataList) {
        super(context, dataList);
    }

    @Override
    protected void bind(RowHolder holder, Object item) {
        Teaching_lists course = (Teaching_lists) item;
        holder.name.setText(course.getName());
        holder.info.setText(course.getTeacher_name() + "  " + course.getStart_time());
    }
}
