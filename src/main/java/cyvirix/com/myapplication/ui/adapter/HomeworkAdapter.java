/*
 * Binds a list of homework entries to rows that show a subject name, a homework name, a "new"
 * marker and a divider. The adapter itself is the click listener for every row view. Each bind
 * stores the row's position as the view tag, which `onClick` reads back and passes to the
 * registered `OnItemClickListener`.
 */
package cyvirix.com.myapplication.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.bean.SubjectList;

/**
 * One listener instance serves all rows, so row identity comes only from the view tag.
 */
public class HomeworkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    //视图数据
    private List<SubjectList> dataList;
    //上下文
    private Context context;

    public HomeworkAdapter(Context context, List<SubjectList> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // The tag is set at the end of `onBindViewHolder`. A click is ignored if no listener
            // has been set.
            mItemClickListener.onItemClick((int) v.getTag());
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    private OnItemClickListener mItemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homework_adapter, parent, false);
        // Registered once per created view; rebinding only updates the tag, not the listener.
        view.setOnClickListener(this);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
        recyclerViewHolder.subject_name.setText(dataList.get(position).getSubjectName());
        recyclerViewHolder.course_name.setText(dataList.get(position).getHomeworkName());
        // Both branches set visibility, so a reused row never keeps the marker from its previous
        // item.
        if (dataList.get(position).isNew()) {
            recyclerViewHolder.tv_yuan.setVisibility(View.VISIBLE);
        } else {
            recyclerViewHolder.tv_yuan.setVisibility(View.GONE);
        }
        // Hides the divider under the last row only. With 5 items, position 4 gives 5 == 4 + 1, so
        // its line is hidden; positions 0 to 3 show it.
        if (dataList.size() == position+1){
            recyclerViewHolder.line.setVisibility(View.GONE);
        }else {
            recyclerViewHolder.line.setVisibility(View.VISIBLE);
        }

        recyclerViewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows. `onBindViewHolder` reads `dataList` without a check, so it
        // relies on this count.
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * Looks up the row's views once at creation so binding only sets text and visibility.
     */
    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView subject_name, course_name, number,tv_yuan;
        ImageView line;

        RecyclerViewHolder(final View itemView) {
            super(itemView);

            subject_name = (TextView) itemView.findViewById(R.id.subject_name);
            course_name = (TextView) itemView.findViewById(R.id.course_name);
            number = (TextView) itemView.findViewById(R.id.number);
            line = (ImageView) itemView.findViewById(R.id.line);
            tv_yuan = (TextView) itemView.findViewById(R.id.tv_yuan);
        }
    }
}
