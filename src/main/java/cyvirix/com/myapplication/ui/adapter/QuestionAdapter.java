/*
 * Binds weekly study progress to rows showing the week number, a title, video and exercise
 * counters, and either an unfinished label or a completion time. The adapter is the click listener
 * for every row. Each bind stores the position as the view tag, which `onClick` forwards to the
 * registered `OnItemClickListener`.
 */
package cyvirix.com.myapplication.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.bean.WeekList;
import cyvirix.com.myapplication.ui.activity.home_class.QuestionActivity;

public class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    //视图数据
    private List<WeekList> dataList;
    //上下文
    private QuestionActivity context;

    public QuestionAdapter(QuestionActivity context, List<WeekList> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks until `setItemClickListener` has been called.
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((int) v.getTag());
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    private OnItemClickListener mItemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.week_adapter, parent, false);
        // The same adapter instance handles clicks for all rows; the row is identified by the tag
        // set in `onBindViewHolder`.
        view.setOnClickListener(this);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
        // Wraps the week number as "第N周"; week 3 gives "第3周".
        recyclerViewHolder.subject_name.setText("第" + dataList.get(position).getWeek() + "周");

        // The `num_work` image is hidden for every row.
        recyclerViewHolder.num_work.setVisibility(View.GONE);
        recyclerViewHolder.course_name.setText("共" + dataList.get(position).getTitle());

        // Formats progress as done/total pairs. For example, video 2 and 5 with questions 3 and 10
        // yields "视频 2/5  习题3/10".
        String numberText = "视频 " + dataList.get(position).getVideo1() + "/" + dataList.get(position).getVideo2() + "  习题"
                + dataList.get(position).getQuestion1() + "/" + dataList.get(position).getQuestion2();
        recyclerViewHolder.number.setText(numberText);

        // Only the last row hides its divider: with 4 weeks, position 3 satisfies 4 == 3 + 1.
        if (dataList.size() == position + 1) {
            recyclerViewHolder.line.setVisibility(View.GONE);
        } else {
            recyclerViewHolder.line.setVisibility(View.VISIBLE);
        }
        // An unfinished week shows the `text_is_gone` label. A finished week hides it, shows the
        // `is_gone` layout and fills in `utime`. The time text is only set on the finished path,
        // so a reused row keeps an older value while that layout is hidden.
        if (!dataList.get(position).getFinished()) {
            recyclerViewHolder.text_is_gone.setVisibility(View.VISIBLE);
            recyclerViewHolder.is_gone.setVisibility(View.GONE);
        } else {
            recyclerViewHolder.text_is_gone.setVisibility(View.GONE);
            recyclerViewHolder.is_gone.setVisibility(View.VISIBLE);
            recyclerViewHolder.time.setText(dataList.get(position).getUtime() + "");
        }

        // Read back by `onClick` to report which week was tapped.
        recyclerViewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows, so `onBindViewHolder` is never called against it.
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * Holds the row's views, looked up once when the holder is created.
     */
    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView subject_name, course_name, number, text_is_gone,time;
        LinearLayout is_gone;
        ImageView line, num_work;

        RecyclerViewHolder(final View itemView) {
            super(itemView);
            subject_name = (TextView) itemView.findViewById(R.id.subject_name);
            course_name = (TextView) itemView.findViewById(R.id.course_name);
            number = (TextView) itemView.findViewById(R.id.number);
            is_gone = (LinearLayout) itemView.findViewById(R.id.is_gone);
            text_is_gone = (TextView) itemView.findViewById(R.id.text_is_gone);
            time = (TextView) itemView.findViewById(R.id.time);
            line = (ImageView) itemView.findViewById(R.id.line);
            num_work = (ImageView) itemView.findViewById(R.id.num_work);
        }
    }
}
