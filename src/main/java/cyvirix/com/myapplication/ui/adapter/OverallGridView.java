/*
 * Fills a grid with the evaluation's categories, one cell per CategoryBean showing the category
 * name and its score followed by a unit character. It uses the view-holder pattern: the two
 * TextViews are found once per inflated cell and kept in the cell's tag. A null list gives an
 * empty grid.
 */
package cyvirix.com.myapplication.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.bean.CategoryBean;

/**
 * The evaluation's categories: one cell each with its name and its score for the period.
 */
public class OverallGridView extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<CategoryBean> list;

    public OverallGridView(Context context, List<CategoryBean> list) {
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid instead of throwing.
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
        ViewHolder holder;
        // A new cell is inflated and given its holder. A recycled cell already carries its holder
        // in its tag, so it needs no findViewById.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.overall_grid_item, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(list.get(position).getScore_category_name());
        // The score is concatenated as is, so a null score would print as "null" before the unit.
        holder.tv_score.setText(list.get(position).getScore() + "分");
        return convertView;
    }

    /**
     * Caches a cell's name and score views, and is stored in the cell's tag.
     */
    class ViewHolder {
        TextView tv_name, tv_score;
    }
}
