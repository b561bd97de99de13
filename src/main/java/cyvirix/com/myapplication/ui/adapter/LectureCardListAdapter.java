package cyvirix.com.myapplication.ui.adapter;

import android.content.Context;

import java.util.List;

import cyvirix.com.myapplication.bean.AnswerCardBean;

/**
 * The answer card of a lecture's last practice, the same card as the practice's own.
 */
public class LectureCardListAdapter extends CardListAdapter {

    public LectureCardListAdapter(Context context, List<AnswerCardBean> dataList) {
        super(context, dataList);
    }

    public interface OnItemClickListener extends CardListAdapter.OnItemClickListener {
    }
}
