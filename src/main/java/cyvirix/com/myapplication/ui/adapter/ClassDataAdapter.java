/*
 * Shows the class's subjects in a RecyclerView, one row per ListBean with subject_name, a labelled
 * number and course_name. A single click listener, the adapter itself, serves every row.
 * onBindViewHolder stores the row's position in the view's tag, and onClick reads that tag back
 * and passes it to the listener. A null list shows no rows.
 */
package cyvirix.com.myapplication.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.bean.ListBean;

/**
 * The class's subjects: each row shows the subject, how many courses it has had and the latest
 * one. A tap reports the row position.
 */
public class ClassDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    private List<ListBean> dataList;

    public ClassDataAdapter(Context context, List<ListBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * The tag is an Integer set in onBindViewHolder, and the (int) cast unboxes it.
     */
    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((int) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * While this is null, taps are ignored.
     */
    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.classdata_adapter, parent, false);
        // One shared listener for all rows. A row is identified by its view's tag, not by a
        // separate listener per row.
        view.setOnClickListener(this);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
        ListBean bean = dataList.get(position);
        recyclerViewHolder.subject_name.setText(bean.getSubject_name());
        recyclerViewHolder.number.setText("已上课程: " + bean.getNumber());
        recyclerViewHolder.course_name.setText(bean.getCourse_name());
        // The tag is rewritten on every bind, so a recycled view reports its current position, not
        // the one it had before.
        recyclerViewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * Looks up the three TextViews once per inflated view, so binding does no findViewById.
     */
    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView subject_name, number, course_name;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            subject_name = (TextView) itemView.findViewById(R.id.subject_name);
            number = (TextView) itemView.findViewById(R.id.number);
            course_name = (TextView) itemView.findViewById(R.id.course_name);
        }
    }
}
