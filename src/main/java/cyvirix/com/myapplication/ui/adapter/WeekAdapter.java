/*
 * Binds a list of WeekList rows into a RecyclerView, each row showing a subject, a title, video
 * and exercise progress counts, and either a pending label or a completion time. The adapter is
 * itself the click listener for every inflated row. onBindViewHolder stores the row's position as
 * the row view's tag, and onClick reads that tag back and hands it to the listener registered
 * through setItemClickListener. Clicks that arrive before any listener is set are dropped.
 */
package cyvirix.com.myapplication.ui.adapter;

import android.content.Context;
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

public class WeekAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Held by reference, so the caller's later changes to this list show up once the adapter is
     * notified.
     */
    private List<WeekList> dataList;
    /**
     * Stays null until setItemClickListener is called; onClick checks for that.
     */
    private OnItemClickListener mItemClickListener;

    public WeekAdapter(Context context, List<WeekList> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    private Context context;

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // The tag is the Integer position written in onBindViewHolder, so this cast holds for
            // any row view this adapter created.
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.week_adapter, parent, false);
        // One listener instance serves every row; the position tag is what tells rows apart.
        view.setOnClickListener(this);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
        recyclerViewHolder.subject_name.setText(dataList.get(position).getSubject_name());
        // This icon is hidden on every row, whatever the data holds.
        recyclerViewHolder.num_work.setVisibility(View.GONE);
        recyclerViewHolder.course_name.setText("共" + dataList.get(position).getTitle());
        // For example video1 3, video2 5, question1 2 and question2 10 give "视频 3/5  习题2/10".
        String numberText = "视频 " + dataList.get(position).getVideo1() + "/"
                + dataList.get(position).getVideo2() + "  习题" + dataList.get(position).getQuestion1() + "/" + dataList.get(position).getQuestion2();
        recyclerViewHolder.number.setText(numberText);
        // The divider is hidden only under the last row: with 4 items, position 3 hides it and
        // positions 0 to 2 show it.
        if (dataList.size() == position + 1) {
            recyclerViewHolder.line.setVisibility(View.GONE);
        } else {
            recyclerViewHolder.line.setVisibility(View.VISIBLE);
        }

        // Unfinished rows show the pending text and hide the completion block; finished rows do
        // the reverse and fill in the time.
        if (dataList.get(position).getFinished() == false) {
            recyclerViewHolder.text_is_gone.setVisibility(View.VISIBLE);
            recyclerViewHolder.is_gone.setVisibility(View.GONE);
        } else {
            recyclerViewHolder.text_is_gone.setVisibility(View.GONE);
            recyclerViewHolder.is_gone.setVisibility(View.VISIBLE);
            // Concatenating with "" turns the utime value into text whatever its type.
            recyclerViewHolder.time.setText("" + dataList.get(position).getUtime());
        }


        // Rebinding a recycled row overwrites this tag, so onClick always reports the row's
        // current position.
        recyclerViewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return dataList != null ? dataList.size() : 0;
    }

    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView subject_name;
        TextView course_name;
        TextView number;
        LinearLayout is_gone;
        TextView text_is_gone;
        TextView time;
        ImageView line;
        ImageView num_work;

        RecyclerViewHolder(View itemView) {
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

    /**
     * Receives the adapter position taken from the clicked row's tag.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
