/*
 * Lists homework items with a name, a question count, a deadline and a status badge, and opens one
 * of two screens when a row is tapped. onBindViewHolder first resets the badge and deadline
 * styling, then switches on the status code to style and label the badge. It then attaches a click
 * handler that sends submitted or graded work to WorkShowActivity and everything else to
 * StartWorkActivity, passing the homework id in a Bundle through ModuleInterface. The constructor
 * needs an Activity context, because it casts the context to read the display metrics.
 */
package cyvirix.com.myapplication.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.ModuleInterface;
import cyvirix.com.myapplication.bean.WorkList;
import cyvirix.com.myapplication.ui.activity.work_class.StartWorkActivity;
import cyvirix.com.myapplication.ui.activity.work_class.WorkShowActivity;

public class WorkItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<WorkList> dataList;
    /**
     * Filled once in the constructor with the default display's metrics.
     */
    DisplayMetrics dm;
    private int homeworkType;
    private int workId;
    public WorkItemAdapter(Context context, List<WorkList> dataList) {
        this.context = context;
        this.dataList = dataList;
        // The cast means the context must be an Activity; any other Context throws
        // ClassCastException here.
        dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    private Context context;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homework_item_adapter, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
        recyclerViewHolder.workName.setText(dataList.get(position).getHomeworkName());
        recyclerViewHolder.work_num.setText("题目数量："+dataList.get(position).getQuestionNum());
        recyclerViewHolder.time.setText(dataList.get(position).getDeadLine());
        // This default label stays when the status is outside -1 to 2, since the default case
        // changes nothing.
        String type = "作业状态";
        // Status codes are -1 overdue, 0 not submitted, 1 awaiting grading and 2 graded. A recycled
        // row starts from the layout's styling; each case then sets what it needs.
        recyclerViewHolder.type.setBackground(null);
        recyclerViewHolder.type.setTextColor(context.getResources().getColor(R.color.gray_99));
        recyclerViewHolder.time.setTextColor(context.getResources().getColor(R.color.gray_99));
        switch (dataList.get(position).getHomeworkStatus()){
            case -1://逾期未交
                recyclerViewHolder.type.setBackground(context.getResources().getDrawable(R.drawable.text_yuan_shixin_bg_gray));
                recyclerViewHolder.type.setTextColor(context.getResources().getColor(R.color.white));
                type = "逾期未交";
                break;
            case 0://未提交
                recyclerViewHolder.time.setTextColor(context.getResources().getColor(R.color.red_1));
                // A not-yet-submitted item shows no badge text; the red deadline colour set above
                // marks it instead.
                type = "";
                break;
            case 1://已提交
                recyclerViewHolder.type.setBackground(context.getResources().getDrawable(R.drawable.text_yuan_shixin_bg_yellow));
                recyclerViewHolder.type.setTextColor(context.getResources().getColor(R.color.white));
                type = "待批阅";
                break;
            case 2://已批阅
                // For example a correctPercent of 85 shows "正确率85%".
                type = "正确率"+dataList.get(position).getCorrectPercent()+"%";
                recyclerViewHolder.type.setTextColor(context.getResources().getColor(R.color.menu));
                break;
            default:
                break;
        }
        recyclerViewHolder.type.setText(type);
        // A fresh handler is attached on every bind, so a recycled row never keeps the handler of
        // the item it showed before.
        recyclerViewHolder.onItemClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Statuses -1 and 0 reach the else branch; 1, 2 and any other code open the
                // read-only view.
                if(dataList.get(position).getHomeworkStatus()!=-1&&dataList.get(position).getHomeworkStatus()!=0) {

                    Bundle bundle = new Bundle();
                    // WorkShowActivity gets both the id and the name, while StartWorkActivity gets
                    // only the id under the same "workId" key.
                    bundle.putInt("workId",dataList.get(position).getHomeworkId());
                    bundle.putString("homeworkName",dataList.get(position).getHomeworkName());
                    ModuleInterface.getInstance().startActivity(context, WorkShowActivity.class, bundle);
                    //次页面，看作业
                }else {
                    //做作业
                    Bundle bundle = new Bundle();
                    bundle.putInt("workId",dataList.get(position).getHomeworkId());
                    ModuleInterface.getInstance().startActivity(context, StartWorkActivity.class, bundle);
                }
            }
        });
        recyclerViewHolder.itemView.setTag(position);

    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return dataList != null ? dataList.size() : 0;
    }

    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView workName;
        TextView time;
        TextView work_num;
        TextView type;
        /**
         * Taps are handled on this inner layout, not on the row's root view.
         */
        RelativeLayout onItemClick;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            workName = (TextView) itemView.findViewById(R.id.workName);
            time = (TextView) itemView.findViewById(R.id.time);
            work_num = (TextView) itemView.findViewById(R.id.work_num);
            type = (TextView) itemView.findViewById(R.id.type);
            onItemClick = (RelativeLayout) itemView.findViewById(R.id.onItemClick);
        }
    }
}
