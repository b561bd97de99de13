/*
 * Lists the results of a course question by question. Each row gets a 1-based title, a status mark
 * taken from is_correct, the subject type, the correct percentage, and a divider that is hidden on
 * the last row. Clicks use the same tag pattern as the other adapters: each bind writes the
 * position into the row tag, and the shared onClick passes it to the listener when one is set.
 */
package cyvirix.com.myapplication.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.bean.CourseDetailList;

public class CourseDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    private List<CourseDetailList> dataList;

    public CourseDetailAdapter(Context context, List<CourseDetailList> dataList) {
        this.context = context;
        this.dataList = dataList;

    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // The tag is the row's position; with no listener set, the tap is ignored.
            mItemClickListener.onItemClick((int) v.getTag());
        }
    }
/* * item点击事件的回调函数 */

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_course_detail, parent, false);
        // One adapter instance listens for every row.
        view.setOnClickListener(this);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
        CourseDetailList bean = dataList.get(position);
        // Positions start at 0, so position 0 is titled 第1题.
        String th = "第" + (position + 1) + "题";
        recyclerViewHolder.class_name.setText(th);
        // Codes -4 to -1 show a status text on white, and only -4 shows it in the theme colour. 0
        // shows icon_n, 2 shows icon_y, and 1 is blank white. A code outside -4 to 2 changes
        // nothing, so a recycled row keeps its old mark.
        recyclerViewHolder.left_img.setTextColor(context.getResources().getColor(R.color.gray_99));
        switch (bean.getIs_correct()) {
            case -4:
                recyclerViewHolder.left_img.setBackgroundResource(R.color.white);
                recyclerViewHolder.left_img.setTextColor(context.getResources().getColor(R.color.colorTheme));
                recyclerViewHolder.left_img.setText("已作答");
                break;
            case -3:
                recyclerViewHolder.left_img.setBackgroundResource(R.color.white);
                recyclerViewHolder.left_img.setText("未点名");
                break;
            case -2:
                recyclerViewHolder.left_img.setBackgroundResource(R.color.white);
                recyclerViewHolder.left_img.setText("未抢答");
                break;
            case -1:
                recyclerViewHolder.left_img.setBackgroundResource(R.color.white);
                recyclerViewHolder.left_img.setText("未作答");
                break;
            case 0:
                recyclerViewHolder.left_img.setBackgroundResource(R.mipmap.icon_n);
                recyclerViewHolder.left_img.setText("");
                break;
            case 1:
                recyclerViewHolder.left_img.setBackgroundResource(R.color.white);
                recyclerViewHolder.left_img.setText("");
                break;
            case 2:
                recyclerViewHolder.left_img.setBackgroundResource(R.mipmap.icon_y);
                recyclerViewHolder.left_img.setText("");
                break;
        }
        recyclerViewHolder.tv_type.setText(bean.getExam_subject_type());
        // The percentage is appended as given, for example 80 shows as "正确率 80%".
        String workData="正确率 "+bean.getCorrect_percent()+"%";
        recyclerViewHolder.number_class.setText(workData);
        // Rewritten on each bind so that a recycled row reports its current position.
        recyclerViewHolder.itemView.setTag(position);
        // Only the row at position size-1 hides the view2 divider; both branches set visibility so
        // a recycled row does not keep the old state.
        if(dataList.size()==(position+1)){
            recyclerViewHolder.view2.setVisibility(View.GONE);
        }else {
            recyclerViewHolder.view2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return dataList != null ? dataList.size() : 0;
    }

    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView class_name, number_class, tv_type,left_img,number_ok;
        View view2;
        ImageView imageView;

        /**
         * Looks up each child view once per holder so that binding does not search the layout
         * again.
         */
        RecyclerViewHolder(View itemView) {
            super(itemView);
            class_name = (TextView) itemView.findViewById(R.id.class_name);
            number_class = (TextView) itemView.findViewById(R.id.number_class);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            left_img = (TextView) itemView.findViewById(R.id.left_img);
            number_ok = (TextView) itemView.findViewById(R.id.number_ok);
            view2 =  itemView.findViewById(R.id.view2);
        }
    }
}
