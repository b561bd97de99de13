/*
 * Binds course entries into rows showing the course name, the question count and the start time. A
 * read entry is drawn on a gray background and any other entry on white. Clicks follow a tag
 * pattern: each bind stores the row position in the row's tag, and the adapter's shared onClick
 * passes it to the listener if one has been set.
 */
package cyvirix.com.myapplication.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.bean.list;

public class CourseDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    private List<list> dataList;

    public CourseDataAdapter(Context context, List<list> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // The position comes from the tag set in onBindViewHolder; with no listener set, the
            // click does nothing.
            mItemClickListener.onItemClick((int) v.getTag());
        }
    }
    /**
     * item点击事件的回调函数
     */

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    private OnItemClickListener mItemClickListener;
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.course_adapter, parent, false);
        // Every row shares this adapter as its click listener.
        view.setOnClickListener(this);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
        // Both values are shown after a fixed label prefix, for example an exam number of 10
        // follows 题目数量: .
        String numbers="题目数量: "+dataList.get(position).getExam_number();
        String startTime="上课时间: "+dataList.get(position).getStart_time();
        // Both cases set a colour, so a recycled row never keeps the previous entry's read state;
        // true gives gray_30 and false gives white.
        recyclerViewHolder.item_bg.setBackgroundColor(dataList.get(position).getReaded() ? context.getResources().getColor(R.color.gray_30) : context.getResources().getColor(R.color.white));
        recyclerViewHolder.class_name.setText(dataList.get(position).getCourse_name());
        recyclerViewHolder.number_class.setText(numbers);
        recyclerViewHolder.time_class.setText(startTime);
        // Must be updated on each bind so a recycled row reports its current position.
        recyclerViewHolder.itemView.setTag(position);
    }
    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return dataList != null ? dataList.size() : 0;
    }
    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView class_name,number_class,time_class;
        RelativeLayout item_bg;
        RecyclerViewHolder(View itemView) {
            super(itemView);
            class_name= (TextView) itemView.findViewById(R.id.class_name);
            number_class= (TextView) itemView.findViewById(R.id.number_class);
            time_class= (TextView) itemView.findViewById(R.id.time_class);
            item_bg= (RelativeLayout) itemView.findViewById(R.id.item_bg);
        }
    }
}
