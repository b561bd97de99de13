/*
 * Supplies pages for a practice pager: one `QuestionItemFragment` per question, followed by a
 * single `ScantronItemFragment` as the final page. The page count is always the question count
 * plus one, so the last index maps to the answer sheet.
 */
package cyvirix.com.myapplication.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

import cyvirix.com.myapplication.bean.PracticeList;
import cyvirix.com.myapplication.ui.activity.home_class.PracticeActivity;
import cyvirix.com.myapplication.ui.fragment.QuestionItemFragment;
import cyvirix.com.myapplication.ui.fragment.ScantronItemFragment;

public class MyPagerAdapter extends FragmentStatePagerAdapter {
    public List<PracticeList> questionlist;
    private String type;
    private String id;
    PracticeActivity context;
    public MyPagerAdapter(PracticeActivity context, FragmentManager fm, List<PracticeList> questionlist, String type, String id) {
        super(fm);
        this.questionlist = questionlist;
        this.type = type;
        this.id = id;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // The index equal to the list size is the extra last page. With 10 questions, indices 0 to
        // 9 are question pages and index 10 is the answer sheet, built with type, id and the count
        // 10.
        return  position == questionlist.size() ? new ScantronItemFragment(context,type,id,questionlist.size())
                :new QuestionItemFragment(position,questionlist);
    }

    @Override
    public int getCount() {
        // One extra page for the answer sheet; an empty list still produces one page.
        return questionlist.size() + 1;
    }

}
