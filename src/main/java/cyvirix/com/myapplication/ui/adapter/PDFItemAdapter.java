/*
 * Lists wrong-answer questions as checkable rows for picking which to export. Each row shows a
 * type label and either HTML topic text or a loaded image. Toggling a row's checkbox writes the
 * choice into the static map `ToPDFActivity.selectid`. It keeps the item's `checked` flag inverted
 * relative to the box and then calls the `CheckItemListener`. `remove` deletes items by id and
 * refreshes the whole list.
 */
package cyvirix.com.myapplication.ui.adapter;

import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;

import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.bean.WrongList;
import cyvirix.com.myapplication.common.Text_html.URLImageParser;
import cyvirix.com.myapplication.ui.activity.home_class.ToPDFActivity;

public class PDFItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //视图数据
    private List<WrongList> listAdd = new ArrayList<>();

    //上下文
    private Context context;
    /**
     * Receives the full list and the bound position after every checkbox change.
     */
    private CheckItemListener mCheckListener;

    public PDFItemAdapter(Context context, List<WrongList> listAdd, CheckItemListener listener) {
        this.context = context;
        this.listAdd = listAdd;
        this.mCheckListener = listener;
    }

    /**
     * Scans the list for items whose id equals `id`, removes them, then redraws every row with
     * `notifyDataSetChanged`.
     */
    public void remove(String id) {
        for (int i = 0; i < listAdd.size(); i++) {
            if (listAdd.get(i).getId().equals(id)) {
                listAdd.remove(listAdd.get(i));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Has no body, so calling it changes nothing.
     */
    public void all() {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pdf_item_adapter, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
        final WrongList bean = listAdd.get(position);
        // Row numbers start at 1: position 2 produces the prefix "3. ".
        String num = position + 1 + ". ";

        // 复用的视图先去掉旧监听，避免 setChecked 触发上一条数据的回调
        recyclerViewHolder.Radio.setOnCheckedChangeListener(null);
        // The box is shown checked when the item's flag is false. The listener below stores the
        // opposite of the box state, so the flag and the box stay inverted across rebinds.
        recyclerViewHolder.Radio.setChecked(!bean.isChecked());

        //设置题目显示
        if (bean.getExam_type().equals("1")) {
            recyclerViewHolder.Radio.setText(num + "单选题");
        } else if (bean.getExam_type().equals("2")) {
            recyclerViewHolder.Radio.setText(num + "多选题");
        } else if (bean.getExam_type().equals("3")) {
            recyclerViewHolder.Radio.setText(num + "解答题");
        } else if (bean.getExam_type().equals("7")) {
            recyclerViewHolder.Radio.setText(num + "判断题");
        }

        recyclerViewHolder.Radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                bean.setChecked(!isChecked);
                // The map is keyed by item id. Checking adds the id with the value "true" once,
                // and unchecking removes it, so duplicate ids collapse to one entry.
                if (isChecked) {
                    if (!ToPDFActivity.selectid.containsKey(bean.getId())) {
                        ToPDFActivity.selectid.put(bean.getId(), "true");
                    }
                } else {
                    if (ToPDFActivity.selectid.containsKey(bean.getId())) {
                        ToPDFActivity.selectid.remove(bean.getId());
                    }
                }

                // Reports the position captured at bind time, not a position looked up at click
                // time.
                mCheckListener.itemChecked(listAdd, position);
            }
        });


        // An empty image URL means the topic is rendered as HTML, with `URLImageParser` supplying
        // embedded images. Otherwise the image view is shown and loaded with both memory and disk
        // caching.
        if (bean.getImg_url().isEmpty()) {
            recyclerViewHolder.tv_html.setVisibility(View.VISIBLE);
            recyclerViewHolder.img.setVisibility(View.GONE);
            recyclerViewHolder.tv_html.setMovementMethod(ScrollingMovementMethod.getInstance());
            URLImageParser imageGetter = new URLImageParser(recyclerViewHolder.tv_html);
            recyclerViewHolder.tv_html.setMovementMethod(LinkMovementMethod.getInstance());
            recyclerViewHolder.tv_html.setText(Html.fromHtml(bean.getTopic(), imageGetter, null));
        } else {
            recyclerViewHolder.img.setVisibility(View.VISIBLE);
            recyclerViewHolder.tv_html.setVisibility(View.GONE);
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)//内存缓存
                    .cacheOnDisk(true)//外存缓存
                    .build();
            ImageLoader.getInstance().displayImage(bean.getImg_url(), recyclerViewHolder.img, options);
        }
        // Stores the position on the row view; nothing in this class reads it back.
        recyclerViewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return listAdd != null ? listAdd.size() : 0;
    }

    /**
     * Caches the image, HTML text and checkbox views once per created row.
     */
    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView tv_html;
        CheckBox Radio;

        RecyclerViewHolder(View itemView) {
            super(itemView);

            img = (ImageView) itemView.findViewById(R.id.img);
            Radio = (CheckBox) itemView.findViewById(R.id.Radio);
            tv_html = (TextView) itemView.findViewById(R.id.tv_html);
        }
    }

    /**
     * Lets the host react to selection changes with the current list and the affected position.
     */
    public interface CheckItemListener {
        public void itemChecked(List<WrongList> list, int position);
    }

}
