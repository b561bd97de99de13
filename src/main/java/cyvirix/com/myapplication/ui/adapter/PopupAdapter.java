/*
 * Shows the filter's choices as strings in a RecyclerView. Each item view is itself the TextView.
 * The adapter is the single click listener for all rows. onBindViewHolder tags each view with its
 * position, and onClick forwards the view and that position to mOnclickListener when one is set. A
 * null list shows no items.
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

/**
 * The choices of a drop-down filter; a tap reports the view and its position.
 */
public class PopupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    private List<String> dataList;
    private MyOnclickListener mOnclickListener;

    public PopupAdapter(Context context, List<String> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setOnItemClickListener(MyOnclickListener onclickListener) {
        this.mOnclickListener = onclickListener;
    }

    @Override
    public void onClick(View v) {
        if (mOnclickListener != null) {
            // The position comes from the tag written in onBindViewHolder, not from the holder.
            mOnclickListener.onItemClick(v, (int) v.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_adapter, parent, false);
        view.setOnClickListener(this);
        // The holder keeps no fields, because the item view is cast to TextView directly.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(dataList.get(position));
        // The tag is refreshed on each bind, so a recycled view reports its new position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }
}
