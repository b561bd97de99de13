/*
 * Shows rows of a name line and an info line in a RecyclerView. onBindViewHolder hands each item
 * to bind and then tags the row view with its position. Subclasses override bind for other item
 * types, while the base reads each item as a WeeklyList, shows its science_section and hides the
 * info line. The adapter is the single click listener for all rows and turns a row's tag into the
 * position it reports. A null list shows no rows.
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
import cyvirix.com.myapplication.bean.WeeklyList;

/**
 * The subjects of the teaching videos, a row each with its science section. A tap reports the
 * row's position. WeeklyListAdapter and WeeklyDataAdapter fill the same row from other lists.
 */
public class WeeklyAdapter extends RecyclerView.Adapter<WeeklyAdapter.RowHolder> implements View.OnClickListener {
    /**
     * A wildcard list so that subclasses can pass their own item lists. Each bind casts the item
     * to its type.
     */
    private List<?> dataList;
    private OnItemClickListener mItemClickListener;

    public WeeklyAdapter(Context context, List<?> dataList) {
        this.dataList = dataList;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // Reads the position tag that onBindViewHolder writes after bind.
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.weekly_item, parent, false);
        // One listener for every row. The position comes from the tag, so rows need no listener of
        // their own.
        view.setOnClickListener(this);
        return new RowHolder(view);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        // Every bind goes through the overridable bind, and the tag is set afterwards, so
        // subclasses do not need to set it.
        bind(holder, dataList.get(position));
        holder.itemView.setTag(position);
    }

    /** Fills the row from its item: here a subject, which has no second line. */
    protected void bind(RowHolder holder, Object item) {
        // Unless a subclass overrides bind, the list must hold WeeklyList items, or this cast
        // throws.
        holder.name.setText(((WeeklyList) item).getScience_section());
        holder.info.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * Public and static so that subclasses can reach name and info from their bind overrides.
     */
    public static class RowHolder extends RecyclerView.ViewHolder {
        TextView name, info;

        RowHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            info = (TextView) itemView.findViewById(R.id.info);
        }
    }
}
