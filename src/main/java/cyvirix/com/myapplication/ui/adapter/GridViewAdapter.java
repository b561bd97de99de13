/*
 * Shows a grid of numbered question cells whose styling and click behavior depend on the `type`
 * passed at construction. Each cell's `TextView` carries its list position as a tag, refreshed on
 * every bind. The click handler reads that tag to find the question. In type 1 a click opens
 * `WebViewActivity` with the question's link. Otherwise the click forwards the question id to the
 * listener registered through `setItemClickListener`.
 */
package cyvirix.com.myapplication.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.ModuleInterface;
import cyvirix.com.myapplication.bean.QuesNumList;
import cyvirix.com.myapplication.ui.activity.work_class.WebViewActivity;

public class GridViewAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<QuesNumList> list;
    /**
     * Defaults to 0 when the two-argument constructor is used. Only the value 1 switches clicks to
     * opening a web page; every other value takes the listener path.
     */
    private int type = 0;

    public GridViewAdapter(Context context, List<QuesNumList> list) {
        mContext = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * @param type 区分不同页面不同的布局 0 分类，1 答案
     */
    public GridViewAdapter(Context context, List<QuesNumList> list, int type) {
        mContext = context;
        this.type = type;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the grid shows no cells instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position when the list is null; with a list, an out-of-range
        // position throws from `List.get`.
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the layout's own root layout parameters are not
            // applied by this call.
            convertView = layoutInflater.inflate(R.layout.gridview, null);
            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.text);
            // The listener is attached once per newly inflated view and then reused by every
            // position that view later shows. That is why it reads the position from the tag
            // rather than capturing `position`.
            holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the `Integer` set during the most recent bind. If a reused view
                    // showed position 7 and is rebound to 2, the click resolves to 2.
                    int clickedPosition = (int) v.getTag();
                    // Type 1 passes the question's link under the key `web_uri`.
                    if (type == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("web_uri", list.get(clickedPosition).getQuesLink());
                        ModuleInterface.getInstance().startActivity(mContext, WebViewActivity.class, bundle);
                    } else {
                        // There is no null check here, so `setItemClickListener` must be called
                        // before any non-type-1 cell is clicked.
                        mItemClickListener.onItemClick(list.get(clickedPosition).getQuesId());
                    }
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 复用的视图需要记录当前位置，点击时才能取到正确的题目
        holder.text.setTag(position);
        if (list != null) {
            holder.text.setText(String.valueOf(list.get(position).getQuesIndex()));
            // In the type 0 grid, status 0 gets a hollow circle with a colored number and status 1
            // gets white text on a green label. Any other status value leaves the view's current
            // styling as it is.
            if (type == 0) {
                switch (list.get(position).getQueStatus()) {
                    case 0:
                        holder.text.setTextColor(mContext.getResources().getColor(R.color.sign_stu_backgroud));
                        holder.text.setBackgroundResource(R.drawable.text_yuan_kongxin);
                        break;
                    case 1://已做
                        holder.text.setTextColor(mContext.getResources().getColor(R.color.white));
                        holder.text.setBackgroundResource(R.drawable.shape_label_lv);
                        break;
                    default:break;
                }
            } else {
                // In the answer grid, statuses 0 to 4 each pick one background: red, yellow,
                // green, blue or gray. Only the background changes; the text color is not set on
                // this path.
                switch (list.get(position).getQueStatus()) {
                    case 0:
                        holder.text.setBackgroundResource(R.drawable.shape_label_red);
                        break;
                    case 1://部分正确
                        holder.text.setBackgroundResource(R.drawable.shape_label_yellow);
                        break;
                    case 2://正确
                        holder.text.setBackgroundResource(R.drawable.shape_label_lv);
                        break;
                    case 3://暂时正确
                        holder.text.setBackgroundResource(R.drawable.shape_label_blue);
                        break;
                    case 4://未做
                        holder.text.setBackgroundResource(R.drawable.shape_label_gray);
                        break;
                    default:break;
                }
            }
        }
        return convertView;
    }

    //声明接口
    public interface OnItemClickListener {
        void onItemClick( int ques_id);
    }

    /**
     * Stores the callback used by non-type-1 clicks; a later call replaces the earlier one.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    //创建接口变量
    private OnItemClickListener mItemClickListener;

    /**
     * Caches the one `TextView` per cell so it is not looked up again when a view is reused.
     */
    class ViewHolder {
        TextView text;
    }
}
