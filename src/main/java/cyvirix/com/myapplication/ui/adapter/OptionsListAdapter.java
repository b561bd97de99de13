/*
 * Lists one question's options as "K. V" rows. Each getView decides whether to shade its row. If
 * the ListView has any checked item, the row follows that check state. Otherwise it shades the
 * option whose K appears in the answer saved in preferences under Config.ANSWER_SET plus index. A
 * shaded row has a theme background with white text, and any other row has a white background with
 * grey text.
 */
package cyvirix.com.myapplication.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.PrefrenceUtils;
import cyvirix.com.myapplication.bean.OptionsBean;

/**
 * The options of the question at index, "K. text", shaded when ticked in the list. Until one is
 * ticked it shades the answer saved for that question. Ids are the positions.
 */
public class OptionsListAdapter extends BaseAdapter {
    private Context context;
    private List<OptionsBean> dataList;
    /**
     * Check state is read from this list on every getView, so the shading changes only when the
     * list redraws.
     */
    private ListView listView;
    /**
     * Suffix of the preference key, so each question reads only its own saved answer.
     */
    private int index;

    public OptionsListAdapter(Context context, List<OptionsBean> dataList, ListView listView, int index) {
        this.context = context;
        this.dataList = dataList;
        this.listView = listView;
        this.index = index;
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
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is cast as is, so the options_item layout's root must be a TextView.
        TextView option = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.options_item, parent, false));
        option.setText(dataList.get(position).getK() + ". " + dataList.get(position).getV());
        // Read on every getView. Null means nothing has been saved for this question.
        String saved = PrefrenceUtils.getString(context, Config.ANSWER_SET + index);
        // Example: a saved "3_A,C" keeps "A,C" after the first '_' and splits it to A and C, which
        // are shaded. With no '_', indexOf gives -1 and substring(0) keeps the whole string.
        boolean checked = listView.getCheckedItemCount() > 0 ? listView.isItemChecked(position)
                : saved != null && Arrays.asList(saved.substring(saved.indexOf('_') + 1).split(",")).contains(dataList.get(position).getK());
        option.setBackgroundResource(checked ? R.color.colorTheme : R.color.white);
        option.setTextColor(context.getResources().getColor(checked ? R.color.white : R.color.gray_30));
        return option;
    }
}
