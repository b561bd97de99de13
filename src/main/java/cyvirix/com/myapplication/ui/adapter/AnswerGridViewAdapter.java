/*
 * Fills a grid of question-number cells from a list of QuesNumList, giving each cell a background
 * colour by its status. The type chosen at construction decides what a tap does. With type 1, the
 * cell opens WebViewActivity on the question's link. With any other type, the question id goes to
 * the listener set through setItemClickListener. The two-argument constructor leaves type at 0, so
 * an adapter built that way needs a listener before the first tap.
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

public class AnswerGridViewAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<QuesNumList> list;
    private Context mContext;
    private OnItemClickListener mItemClickListener;
    /**
     * 1 means a tap opens the question link; any other value means a tap calls mItemClickListener.
     */
    private int type=0;
    public AnswerGridViewAdapter(Context mContext, List<QuesNumList> list) {
        this.mContext = mContext;
        this.list = list;
        layoutInflater = LayoutInflater.from(mContext);
    }
    public AnswerGridViewAdapter(Context mContext, List<QuesNumList> list,int type) {
        this.mContext = mContext;
        this.type=type;
        this.list = list;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Each new cell is inflated and searched once, and its holder is stored in the tag so a
        // recycled cell skips findViewById.
        if (convertView == null) {
            // Inflated without a parent, so layout_ attributes on the cell's root are not applied.
            convertView = layoutInflater.inflate(R.layout.gridview, null);
            holder=new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // rebound on every call so a recycled view opens its current item
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type==1){
                    Bundle bundle = new Bundle();
                    // The link travels to WebViewActivity under the key "web_uri".
                    bundle.putString("web_uri",list.get(position).getQuesLink());
                    ModuleInterface.getInstance().startActivity(mContext, WebViewActivity.class, bundle);
                }else {
                    // Passes the question id, not the grid position.
                    mItemClickListener.onItemClick(list.get(position).getQuesId());
                }
            }
        });
        if(list != null) {
            // The label is the question's index number, for example 7 shows as "7".
            holder.text.setText(String.valueOf(list.get(position).getQuesIndex()));
            // Statuses 0 to 4 each pick a coloured background; any other status sets none, so a
            // recycled cell keeps the colour it had before.
            switch (list.get(position).getQueStatus()) {
                case 0:
                    holder.text.setBackgroundResource(R.drawable.shape_label_red);
                    break;
                case 1:
                    holder.text.setBackgroundResource(R.drawable.shape_label_yellow);
                    break;
                case 2:
                    holder.text.setBackgroundResource(R.drawable.shape_label_lv);
                    break;
                case 3:
                    holder.text.setBackgroundResource(R.drawable.shape_label_blue);
                    break;
                case 4:
                    holder.text.setBackgroundResource(R.drawable.shape_label_gray);
                    break;
            }
        }
        return convertView;
    }
    class ViewHolder {
        TextView text;
    }

    /**
     * item点击事件的回调函数
     */
    public interface OnItemClickListener {
        void onItemClick(int ques_id);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener){
        this.mItemClickListener =itemClickListener;
    }
}
