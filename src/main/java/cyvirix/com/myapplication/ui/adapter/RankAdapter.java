/*
 * Shows a ranking list in which the display rank is the list position plus one. Each row shows an
 * ordinal label, a circular avatar loaded through `ImageLoader`, and the entry's score, name,
 * accuracy and answer count. The list order is taken as the rank order, and nothing here sorts it.
 */
package cyvirix.com.myapplication.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.util.List;

import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.bean.RankList;

public class RankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RankList> dataList;
    private Context context;

    public RankAdapter(Context context, List<RankList> dataList) {
        this.context = context;
        this.dataList = dataList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_rank, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
        final RankList bean = dataList.get(position);
        int rank = position + 1;
        // Ranks 1, 2 and 3 get "st", "nd" and "rd"; every rank from 4 upward gets "th". Position 0
        // shows "1st" and position 10 shows "11th".
        if (rank < 4) {
            switch (rank) {
                case 1:
                    recyclerViewHolder.rank_po.setText(rank + "st");
                    break;
                case 2:
                    recyclerViewHolder.rank_po.setText(rank + "nd");
                    break;
                case 3:
                    recyclerViewHolder.rank_po.setText(rank + "rd");
                    break;
                default:
                    break;
            }

        } else {
            recyclerViewHolder.rank_po.setText(rank + "th");
        }

        //头像
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)//内存缓存
                .cacheOnDisk(true)//外存缓存
                .displayer(new CircleBitmapDisplayer())
                .build();
        ImageLoader.getInstance().displayImage(bean.getFace_url(), recyclerViewHolder.imageView5, options);
        // Appends the score unit after the total score, for example 120 becomes "120积分 ".
        recyclerViewHolder.num_jf.setText(bean.getTotal_score() + "积分 ");
        recyclerViewHolder.Stu_Name.setText(bean.getStudent_name());
        // The accuracy value is shown as given with a percent sign appended, for example 85
        // becomes "正确率 85%".
        recyclerViewHolder.is_Ok.setText("正确率 " + bean.getCorrect_percent() + "%");
        recyclerViewHolder.work_num.setText("答题数 " + bean.getAnswer_nums());
        // Stores the position on the row; no click handling in this class reads it.
        recyclerViewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * Finds each row's avatar, name, score, accuracy, answer-count and rank views once at
     * creation.
     */
    private class RecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView Stu_Name, num_jf, is_Ok, work_num;
        ImageView imageView5;
        TextView rank_po;

        RecyclerViewHolder(final View itemView) {
            super(itemView);
            imageView5 = (ImageView) itemView.findViewById(R.id.imageView5);
            Stu_Name = (TextView) itemView.findViewById(R.id.Stu_Name);
            num_jf = (TextView) itemView.findViewById(R.id.num_jf);
            work_num = (TextView) itemView.findViewById(R.id.work_num);
            is_Ok = (TextView) itemView.findViewById(R.id.is_Ok);
            rank_po = (TextView) itemView.findViewById(R.id.rank_po);

        }
    }

}
