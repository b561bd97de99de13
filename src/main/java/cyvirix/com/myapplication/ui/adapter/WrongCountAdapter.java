/*
 * Base for row lists made of a name and a count of wrong questions. Subclasses supply the item
 * type T and its getName and getCount accessors, which are called on each bind. The count is shown
 * with a suffix. The adapter is the single click listener for all rows, and the position tag
 * written on bind is what onClick reports. A null list shows no rows.
 */
package cyvirix.com.myapplication.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import cyvirix.com.myapplication.R;

/**
 * Rows of a name and a number of wrong questions (ErrorTopicAdapter, WrongBookAdapter). A tap
 * reports the row position.
 */
public abstract class WrongCountAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private List<T> dataList;
    private OnItemClickListener mItemClickListener;

    /**
     * Package-private, so only subclasses in this package can build one.
     */
    WrongCountAdapter(List<T> dataList) {
        this.dataList = dataList;
    }

    /**
     * Called on every bind, once per row, to fill the name view.
     */
    protected abstract String getName(T item);

    /**
     * Returned as a string and shown with a suffix. A null result would print as "null".
     */
    protected abstract String getCount(T item);

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // Unboxes the Integer position tag written in onBindViewHolder.
            mItemClickListener.onItemClick((int) v.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wrong_count_adapter, parent, false);
        // A single listener serves every row, and the row is told apart by its tag.
        view.setOnClickListener(this);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
        recyclerViewHolder.name.setText(getName(dataList.get(position)));
        recyclerViewHolder.count.setText(getCount(dataList.get(position)) + "道错题");
        // Rewritten on each bind, so a recycled view reports its current position.
        recyclerViewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return dataList != null ? dataList.size() : 0;
    }

    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView name, count;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            count = (TextView) itemView.findViewById(R.id.count);
        }
    }
}
