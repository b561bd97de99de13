/*
 * Pages through practice questions and adds one extra page at the end. Positions 0 to size-1 each
 * get a QuestionItemFragment for that index and the shared list. Position size gets an
 * AutoItemFragment built with the activity, the id and the question count. For example, 5
 * questions give 6 pages, and the last page sits at position 5.
 */
package cyvirix.com.myapplication.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

import cyvirix.com.myapplication.bean.PracticeList;
import cyvirix.com.myapplication.ui.activity.home_class.AutoPracticeActivity;
import cyvirix.com.myapplication.ui.fragment.AutoItemFragment;
import cyvirix.com.myapplication.ui.fragment.QuestionItemFragment;

public class AutoPagerAdapter extends FragmentStatePagerAdapter {

    AutoPracticeActivity context;
    public List<PracticeList> questionlist;
    private String type;
    private String id;
    public AutoPagerAdapter(AutoPracticeActivity context, FragmentManager fm, List<PracticeList> questionlist, String type, String id) {
        super(fm);
        this.questionlist = questionlist;
        this.type=type;
        this.id=id;
        this.context=context;

    }


    @Override
    public Fragment getItem(int position) {
        // Only the page just past the last question takes this branch.
        if (position == questionlist.size()) {
            return new AutoItemFragment(context,id,questionlist.size());
        }else {
            return new QuestionItemFragment(position,questionlist);
        }
    }

    @Override
    public int getCount() {
        // One more than the question count, to make room for the closing page.
        return questionlist.size() + 1;
    }
}
