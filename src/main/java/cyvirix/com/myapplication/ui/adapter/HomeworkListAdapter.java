/*
 * Shows work grouped by month, each group as a header plus a nested vertical `RecyclerView` of
 * that group's items. The outer adapter builds a fresh inner `WorkItemAdapter` on every bind. It
 * also tags each row with its position. `onClick` reads that position back and passes it to
 * `mItemClickListener` when that field is non-null.
 */
package cyvirix.com.myapplication.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.bean.CZWorkList;

public class HomeworkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    //视图数据
    private List<CZWorkList> dataList;
    //上下文
    private Context context;

    public HomeworkListAdapter(Context context, List<CZWorkList> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public void onClick(View v) {
        // Does nothing unless `mItemClickListener` holds a listener.
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((int) v.getTag());
        }
    }

    /**
     * Nothing in this class assigns this field, so it stays null unless set elsewhere.
     */
    private OnItemClickListener mItemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homework_list_adapter, parent, false);
        // The adapter is the shared click handler for every group row.
        view.setOnClickListener(this);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;

        // The header is hidden only when the month is the same `String` object as the literal
        // `"monthNull"`. This is an identity check, not a content comparison, and the text is
        // still set below either way.
        if ("monthNull" == dataList.get(position).getMonth()){
            recyclerViewHolder.subject_name.setVisibility(View.GONE);
        }else {
            recyclerViewHolder.subject_name.setVisibility(View.VISIBLE);
        }
        recyclerViewHolder.subject_name.setText(dataList.get(position).getMonth());

        // Every bind builds a new WorkItemAdapter and a vertical LinearLayoutManager for the
        // group. A group with an empty item list shows no items.
        if (dataList.get(position).getList().size() > 0) {
            WorkItemAdapter workItemAdapter = new WorkItemAdapter(context, dataList.get(position).getList());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerViewHolder.mRecyclerView.setLayoutManager(linearLayoutManager);
            recyclerViewHolder.mRecyclerView.setAdapter(workItemAdapter);
        } else {
            // Clears any inner adapter left on a reused row, so an empty group does not show the
            // previous group's items.
            recyclerViewHolder.mRecyclerView.setAdapter(null);
        }

        // Stored so `onClick` can report which group was tapped.
        recyclerViewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * Holds the month header and the nested list, found once per created view.
     */
    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView subject_name;
        RecyclerView mRecyclerView;

        RecyclerViewHolder(final View itemView) {
            super(itemView);

            subject_name = (TextView) itemView.findViewById(R.id.subject_name);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv);
        }
    }
}
