/*
 * Shows the drop-down's subjects in a RecyclerView, one name per Subject_list. ViewHolder finds
 * the name view once per inflated row. Each bind sets a new click listener that has the row's
 * position captured in it, and a tap passes the view and that position to the listener when one is
 * set. The list must not be null, since getItemCount reads its size directly.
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
import cyvirix.com.myapplication.bean.Subject_list;

/**
 * The subjects of the drop-down, a name a cell; a cell reports its position.
 */
public class PopupBeanAdapter extends RecyclerView.Adapter<PopupBeanAdapter.ViewHolder> {
    private Context context;
    private List<Subject_list> dataList;
    /**
     * Read when a row is tapped, so setting it after binding still takes effect.
     */
    private OnclickListener mItemClickListener;

    public PopupBeanAdapter(Context context, List<Subject_list> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public interface OnclickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnclickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false takes the layout params from the RecyclerView without
        // attaching the view, since RecyclerView adds rows itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.popup_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.name.setText(dataList.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // There is no null check here, unlike the other adapters: a null list throws.
        return dataList.size();
    }

    /**
     * Static, so it holds no reference to the adapter. It looks up the name view once.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
