package cyvirix.com.myapplication.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.List;

import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.bean.QuesCardList;

/**
 * One row per question type, each with the grid of its questions. Type 0 (answer card): cells by
 * done or not, a tap reports the question id. Type 1 (result): cells by answer result, a tap
 * opens the question's page.
 */
public class ListViewAdapter extends BaseAdapter {
    /** Cells a grid row, and a cell's height in dp (as layout gridview has it). */
    private static final int COLUMNS = 6, CELL_DP = 40;
    private Context mContext;
    private List<QuesCardList> list;
    private int type = 0;
    private OnItemClickListener mItemClickListener;

    public ListViewAdapter(Context context, List<QuesCardList> list) {
        this(context, list, 0);
    }

    public ListViewAdapter(Context context, List<QuesCardList> list, int type) {
        mContext = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item, parent, false);
        }
        QuesCardList row = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_quesType)).setText(row.getQuesType());
        GridView gridView = (GridView) convertView.findViewById(R.id.gridview);
        gridView.setNumColumns(COLUMNS);
        if (type == 1) {
            gridView.setAdapter(new AnswerGridViewAdapter(mContext, row.getQuesNumList(), 1));
        } else {
            GridViewAdapter adapter = new GridViewAdapter(mContext, row.getQuesNumList(), 0);
            adapter.setItemClickListener(new GridViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int ques_id) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(ques_id);
                    }
                }
            });
            gridView.setAdapter(adapter);
        }
        // The grid sits in a list row, which does not scroll it: it is made as tall as its rows.
        int rows = (row.getQuesNumList().size() + COLUMNS - 1) / COLUMNS;
        int cell = Math.round(CELL_DP * mContext.getResources().getDisplayMetrics().density);
        gridView.getLayoutParams().height = rows * cell + Math.max(rows - 1, 0) * gridView.getVerticalSpacing();
        return convertView;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }
}
