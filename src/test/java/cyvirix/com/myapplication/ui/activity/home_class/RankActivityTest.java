/*
 * Checks RankActivity, started with an exam course id. It shows a card for the logged-in student
 * and a ranking list ten rows at a time. A pull loads more, and after a failed load-more and its
 * retry the next page still loads.
 */
package cyvirix.com.myapplication.ui.activity.home_class;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

import cyvirix.com.myapplication.AppTest;
import cyvirix.com.myapplication.R;

import static org.junit.Assert.assertEquals;

public class RankActivityTest extends AppTest {

    private static RankActivity open() {
        Bundle extras = new Bundle();
        extras.putString("exam_course_id", "501");
        return start(RankActivity.class, extras);
    }

    @Test
    public void showsTheStudentsCardAndTheRankingPageByPage() throws Exception {
        loggedIn();
        RankActivity a = open();
        // The rank text stays empty until the answer arrives, so the wait keys on its length.
        waitFor(() -> text(a.findViewById(R.id.rank)).length() > 0);
        assertEquals("4th", text(a.findViewById(R.id.rank)));
        assertEquals("王小明", text(a.findViewById(R.id.Stu_Name)));
        assertEquals("85 积分", text(a.findViewById(R.id.tv_jf)));
        assertEquals("4", text(a.findViewById(R.id.tv_dt)));
        // Accuracy is shown with two decimals and a percent sign.
        assertEquals("75.00%", text(a.findViewById(R.id.tv_zq)));

        RecyclerView rv = laidOut(a.findViewById(R.id.rv));
        assertEquals(10, rv.getChildCount());
        View top = rv.getChildAt(0);
        assertEquals("1st", text(top.findViewById(R.id.rank_po)));
        assertEquals("张小华", text(top.findViewById(R.id.Stu_Name)));
        // A list row's points text ends with a trailing space and has no space before the unit,
        // unlike the card; the assertion pins that exact form.
        assertEquals("98积分 ", text(top.findViewById(R.id.num_jf)));
        assertEquals("答题数 5", text(top.findViewById(R.id.work_num)));
        assertEquals("正确率 100.00%", text(top.findViewById(R.id.is_Ok)));

        pull(a.findViewById(R.id.refreshLayout), false);
        waitFor(() -> rv.getAdapter().getItemCount() > 10);
        laidOut(rv);
        // One pull brings twelve rows: page one's ten plus two. The first row is unchanged, and
        // position 10 carries rank 11.
        assertEquals(12, rv.getChildCount());
        assertEquals("张小华", text(rv.getChildAt(0).findViewById(R.id.Stu_Name)));
        assertEquals("11th", text(rv.getChildAt(10).findViewById(R.id.rank_po)));
        assertEquals("陈小静", text(rv.getChildAt(10).findViewById(R.id.Stu_Name)));
        assertEquals("褚小磊", text(rv.getChildAt(11).findViewById(R.id.Stu_Name)));
    }

    @Test
    public void afterAFailedLoadMoreAndItsRetryTheNextPageLoads() throws Exception {
        loggedIn();
        // The failed-then-retried load-more steps come from a shared helper that takes the opened
        // activity.
        nextPageLoadsAfterAFailedLoadMore(open());
    }
}
