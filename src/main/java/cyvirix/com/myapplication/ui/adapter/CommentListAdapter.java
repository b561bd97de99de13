/*
 * Binds comment records into RecyclerView rows showing an avatar, a score, the item name, the time
 * and a teacher line. The adapter itself is the click listener for every row: each bind stores the
 * row's position in its tag, and onClick passes that position to the listener if one is set. The
 * avatar source depends on the score. With score "0", the record's icon_url is loaded as given.
 * Otherwise, an icon_url that is neither empty nor "0" is wrapped as Config.ICON_URL + icon_url +
 * ".png". An empty or "0" icon_url falls back to the face URL saved in preferences under
 * Config.FACE_URL.
 */
package cyvirix.com.myapplication.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.util.List;

import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.PrefrenceUtils;
import cyvirix.com.myapplication.Utils.StringUtils;
import cyvirix.com.myapplication.bean.CommentItemList;
import cyvirix.com.myapplication.ui.view.MyImageView;

public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<CommentItemList> convertedList;

    public CommentListAdapter(Context context, List<CommentItemList> convertedList) {
        this.context = context;
        this.convertedList = convertedList;
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // The tag is the adapter position set in onBindViewHolder; with no listener set, the
            // click is ignored.
            mItemClickListener.onItemClick((int) v.getTag());
        }
    }

    /**
     * item点击事件的回调函数
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_list_adapter, parent, false);
        // One shared listener serves all rows, and the row's tag tells them apart.
        view.setOnClickListener(this);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
        // Base for icon names that are not full URLs.
        String url=Config.ICON_URL;
        // Read from preferences on every bind; used only when a scored record has no usable icon.
        String face_url=PrefrenceUtils.getString(context, Config.FACE_URL);
        // Built again on each bind; images are cached in memory and on disk and drawn cropped to a
        // circle.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .displayer(new CircleBitmapDisplayer())
                .build();
        // The score is compared as a string, so only the exact text "0" takes this branch.
        if(convertedList.get(position).getScore().equals("0")){
            ImageLoader.getInstance().displayImage(convertedList.get(position).getIcon_url(), recyclerViewHolder.xc_photo, options);
        }else {
            if(!convertedList.get(position).getIcon_url().equals("") && !convertedList.get(position).getIcon_url().equals("0")){
                // For example, icon_url "12" loads ICON_URL followed by "12.png".
                ImageLoader.getInstance().displayImage(url+convertedList.get(position).getIcon_url()+".png", recyclerViewHolder.xc_photo, options);
            }else {
                ImageLoader.getInstance().displayImage(face_url, recyclerViewHolder.xc_photo, options);
            }
        }
    // A score of "0" hides the score label; any other score is shown with 分 appended, for example
    // "5" becomes "5分".
    if(convertedList.get(position).getScore().equals("0")){
         recyclerViewHolder.tv_num.setVisibility(View.GONE);
    }else{
        recyclerViewHolder.tv_num.setVisibility(View.VISIBLE);
        recyclerViewHolder.tv_num.setText(convertedList.get(position).getScore()+"分");
    }
        recyclerViewHolder.tv_context.setText(convertedList.get(position).getScore_item_name());
        recyclerViewHolder.tv_time.setText(StringUtils.getCurrentTime(convertedList.get(position).getCreate_time()));
        // Record type "C" uses the wording that ends in 全班; every other type uses the shorter
        // wording.
        if(convertedList.get(position).getRecord_type().equals("C")){
            recyclerViewHolder.tv_context_th.setText("由"+convertedList.get(position).getTeacher_name()+"点评全班");
        }else{
            recyclerViewHolder.tv_context_th.setText("由"+convertedList.get(position).getTeacher_name()+"点评");
        }

        // Set on every bind because rows are recycled, so onClick always reads the row's current
        // position.
        recyclerViewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return convertedList != null ? convertedList.size() : 0;
    }

    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_num,tv_context,tv_time,tv_context_th;
        private MyImageView xc_photo;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            xc_photo = (MyImageView) itemView.findViewById(R.id.xc_photo);
            tv_context = (TextView) itemView.findViewById(R.id.tv_context);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_context_th = (TextView) itemView.findViewById(R.id.tv_context_th);
        }
    }
}
