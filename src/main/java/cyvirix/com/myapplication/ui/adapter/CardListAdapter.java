/*
 * Builds the answer card, one row per AnswerCardBean. Each row shows a count label and a
 * GridLayout that is rebuilt on every getView, with one inflated number cell per AnswerCardList. A
 * cell's colour depends on correct_or_not. A tap on a cell turns its question_no into a zero-based
 * position and hands it to the listener, if one has been set.
 */
package cyvirix.com.myapplication.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridLayout;
import android.widget.TextView;

import java.util.List;

import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.bean.AnswerCardBean;
import cyvirix.com.myapplication.bean.AnswerCardList;

/**
 * The answer card: a row per group, its count and the question numbers coloured right, wrong or
 * not answered. A number reports its question's position (its number less one).
 */
public class CardListAdapter extends BaseAdapter {
    private Context context;
    private List<AnswerCardBean> dataList;
    /**
     * May be null. It is read at tap time rather than bind time, so it can be set after rows are
     * drawn.
     */
    private OnItemClickListener mItemClickListener;

    public CardListAdapter(Context context, List<AnswerCardBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row view is reused, but its grid still holds the cells of its previous group.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.card_list_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.count)).setText("共" + dataList.get(position).getCount() + "题");
        GridLayout grid = (GridLayout) convertView.findViewById(R.id.grid);
        // Without this, a recycled row would keep the old group's cells and add the new ones after
        // them.
        grid.removeAllViews();
        for (final AnswerCardList item : dataList.get(position).getList()) {
            TextView number = (TextView) LayoutInflater.from(context).inflate(R.layout.card_number_item, grid, false);
            number.setText(item.getQuestion_no());
            // "1" gives card_right and "0" gives card_wrong. Null or any other value gives
            // R.color.line, the not-answered colour.
            number.setBackgroundResource("1".equals(item.getCorrect_or_not()) ? R.color.card_right
                    : "0".equals(item.getCorrect_or_not()) ? R.color.card_wrong : R.color.line);
            number.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        // Example: question_no "5" reports position 4. question_no must be a
                        // decimal integer string for parseInt to accept it.
                        mItemClickListener.onItemClick(Integer.parseInt(item.getQuestion_no()) - 1);
                    }
                }
            });
            grid.addView(number);
        }
        return convertView;
    }
}
