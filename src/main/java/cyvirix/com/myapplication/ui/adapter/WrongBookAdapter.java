package cyvirix.com.myapplication.ui.adapter;

import android.content.Context;

import java.util.List;

import cyvirix.com.myapplication.bean.LoreList;

/**
 * Knowledge points of one subject's wrong questions with their numbers of wrong questions.
 */
public class WrongBookAdapter extends WrongCountAdapter<LoreList> {

    public WrongBookAdapter(Context context, List<LoreList> dataList) {
        super(dataList);
    }

    @Override
    protected String getName(LoreList item) {
        return item.getLore_name();
    }

    @Override
    protected String getCount(LoreList item) {
        return item.getWrong_num();
    }
}
