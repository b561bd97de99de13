/*
 * Lists wrong-answer questions, each with a numbered type label, a source label, the question
 * shown as an image or as rendered HTML, and a checkbox for adding it to printing. Checkbox state
 * lives in each WrongList bean. Binding detaches the checkbox listener, restores the saved state,
 * and then attaches a listener that writes each change back to the bean and reports the whole list
 * and the position to the CheckItemListener given to the constructor. Tapping the image or the
 * HTML text opens WrongDetailsActivity with the same four extras.
 */
package cyvirix.com.myapplication.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.ModuleInterface;
import cyvirix.com.myapplication.bean.WrongList;
import cyvirix.com.myapplication.common.Text_html.URLImageParser;
import cyvirix.com.myapplication.ui.activity.home_class.WrongDetailsActivity;

public class WrongListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<WrongList> dataList;

    /**
     * checkListener must be non-null, because every checkbox toggle calls it.
     */
    public WrongListAdapter(Context context, List<WrongList> dataList,CheckItemListener checkListener) {
        this.context = context;
        this.dataList = dataList;
        this.mCheckListener = checkListener;
    }

    private Context context;
    private CheckItemListener mCheckListener;

    public interface CheckItemListener{
        /**
         * Gets the full list, with its updated checked flags, plus the position that changed.
         */
        void itemChecked(List<WrongList> data,int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wrong_list_adapter, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
        // Numbering starts at 1, so position 0 is labelled "1. ".
        String item = (position+1)+". ";
        final WrongList bean = dataList.get(position);
        // Detaching first is needed because setChecked would otherwise fire the listener left from
        // the item this recycled row showed before, writing this state into that item's bean and
        // calling back with its position.
        recyclerViewHolder.onClick.setOnCheckedChangeListener(null);
        recyclerViewHolder.onClick.setChecked(dataList.get(position).isChecked());
        // The button text follows the stored state: one label when checked, the other when not.
        recyclerViewHolder.onClick.setText(dataList.get(position).isChecked()?"取消打印":"加入打印");
        // Only the codes "1", "2", "3" and "7" set a type label here; any other code sets no label
        // text.
        if (bean.getExam_type().equals("1")) {
            recyclerViewHolder.subject_name.setText(item+"单选题");
        }else if (dataList.get(position).getExam_type().equals("2")) {
            recyclerViewHolder.subject_name.setText(item+"多选题");
        } else if (dataList.get(position).getExam_type().equals("3")) {
            recyclerViewHolder.subject_name.setText(item+"解答题");
        }else if (dataList.get(position).getExam_type().equals("7")) {
            recyclerViewHolder.subject_name.setText(item+"判断题");
        }

        // A w_type of "1" gets the homework label; every other value gets the classroom label.
        if (bean.getW_type().equals("1")) {
            recyclerViewHolder.tv_w_type.setText("作业错题");
        }else {
            recyclerViewHolder.tv_w_type.setText("课堂错题");
        }
        // An empty image URL means the question is rendered from its HTML topic; otherwise the
        // image is loaded and the HTML view is hidden.
        if (bean.getImg_url().isEmpty()){
            recyclerViewHolder.tv_html.setVisibility(View.VISIBLE);
            recyclerViewHolder.image.setVisibility(View.GONE);
            recyclerViewHolder.tv_html.setMovementMethod(ScrollingMovementMethod.getInstance());
            // Html.fromHtml calls this image getter for each img tag in the topic, and the getter
            // is built on the TextView that shows the result.
            URLImageParser imageGetter = new URLImageParser(recyclerViewHolder.tv_html);
            // Once this is set, links inside the rendered HTML can be tapped.
            recyclerViewHolder.tv_html.setMovementMethod(LinkMovementMethod.getInstance());
            recyclerViewHolder.tv_html.setText(Html.fromHtml(dataList.get(position).getTopic(), imageGetter, null));
        }else {
            recyclerViewHolder.image.setVisibility(View.VISIBLE);
            recyclerViewHolder.tv_html.setVisibility(View.GONE);
            // Caching in memory and on disk lets a row scrolled back into view reuse the loaded
            // image.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
            ImageLoader.getInstance().displayImage(bean.getImg_url(), recyclerViewHolder.image,options );
        }
        // Both the image and the HTML view open the same detail screen with the URL, id, w_type
        // and topic of this row's bean.
        recyclerViewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(Config.WEB_URL, bean.getUrl());
                bundle.putString("w_id", bean.getId());
                bundle.putString("w_type", bean.getW_type());
                bundle.putString("topic", bean.getTopic());
                ModuleInterface.getInstance().startActivity(context, WrongDetailsActivity.class, bundle);
            }
        });
        recyclerViewHolder.tv_html.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(Config.WEB_URL, bean.getUrl());
                bundle.putString("w_id", bean.getId());
                bundle.putString("w_type", bean.getW_type());
                bundle.putString("topic", bean.getTopic());
                ModuleInterface.getInstance().startActivity(context, WrongDetailsActivity.class, bundle);
            }
        });
        // The bean and position captured here belong to the item bound now, which is why the old
        // listener had to be detached first.
        recyclerViewHolder.onClick.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    recyclerViewHolder.onClick.setText("取消打印");
                }else {
                    recyclerViewHolder.onClick.setText("加入打印");
                }

                // Writing to the bean is what lets a later bind restore the checkbox through
                // isChecked.
                bean.setChecked(isChecked);
                mCheckListener.itemChecked(dataList,position);
            }
        });
        // Both tags hold the bound position; each rebind overwrites them.
        recyclerViewHolder.onClick.setTag(position);
        recyclerViewHolder.itemView.setTag(position);

    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return dataList != null ? dataList.size() : 0;
    }

    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView subject_name;
        ImageView image;
        CheckBox onClick;
        TextView tv_w_type;
        TextView tv_html;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            subject_name = (TextView) itemView.findViewById(R.id.subject_name);
            image = (ImageView) itemView.findViewById(R.id.image);
            onClick = (CheckBox) itemView.findViewById(R.id.onClick);
            tv_w_type = (TextView) itemView.findViewById(R.id.tv_w_type);
            tv_html = (TextView) itemView.findViewById(R.id.tv_html);
        }
    }
}
