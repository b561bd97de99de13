/*
 * Tests WeeklyDataActivity, started with a subject id and name. It pages a subject's courses, five
 * and then one, and a tap starts WeeklyDetailActivity with the course id and name. A failed page
 * shows the is_noInter panel, a retry recovers, and an empty later page keeps the rows. A subject
 * with no courses shows the panel with a no-data text.
 */
package cyvirix.com.myapplication.ui.activity.home_class;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

import cyvirix.com.myapplication.AppTest;
import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;

import static org.junit.Assert.assertEquals;

public class WeeklyDataActivityTest extends AppTest {

    /** The screen started with a subject's id and name, as WeeklyActivity starts its next one. */
    static <T extends Activity> T open(Class<T> screen, String subject, String name) {
        // This helper is generic and not private, so WeeklyListActivityTest uses it to start
        // another screen with the same two extras.
        Bundle extras = new Bundle();
        extras.putString("subject_id", subject);
        extras.putString(Config.PAGE_NAME, name);
        return start(screen, extras);
    }

    @Test
    public void pagesTheCoursesAndOneOpensItsDetail() throws Exception {
        loggedIn();
        WeeklyDataActivity a = open(WeeklyDataActivity.class, "2", "小学数学");
        assertEquals("小学数学", text(a.getWindow().getDecorView(), R.id.title_name_txt));
        RecyclerView rv = a.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 5);
        laidOut(rv);
        assertEquals("两位数乘两位数", text(rv.getChildAt(0), R.id.name));
        // The info line joins the teacher and the time with two spaces.
        assertEquals("张老师  2024-05-13 19:00:00", text(rv.getChildAt(0), R.id.info));
        assertEquals("巧算乘法", text(rv.getChildAt(1), R.id.name));

        pull(a.findViewById(R.id.refreshLayout), false);
        // The second page adds one course at position 5; that row passes course id "304".
        waitFor(() -> rv.getAdapter().getItemCount() == 6);
        laidOut(rv).getChildAt(5).performClick();
        Intent detail = nextStarted(a);
        assertEquals(WeeklyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("304", detail.getStringExtra("course_id"));
        assertEquals("位置与方向", detail.getStringExtra(Config.PAGE_NAME));
    }

    @Test
    public void aFailedPageIsRetriedAndAnEmptyLastPageKeepsTheRows() throws Exception {
        loggedIn();
        WeeklyDataActivity a = open(WeeklyDataActivity.class, "2", "小学数学");
        RecyclerView rv = a.findViewById(R.id.rv);
        View panel = a.findViewById(R.id.is_noInter);
        waitFor(() -> rv.getAdapter().getItemCount() == 5);
        serverDown();
        // The failed load-more shows the panel; once the server is back, onInter retries.
        pulled(rv, false);
        waitFor(() -> panel.getVisibility() == View.VISIBLE);
        serverUp();
        answered(() -> a.findViewById(R.id.onInter).performClick());
        pulled(rv, false);
        // The next pull brings the sixth row.
        waitFor(() -> rv.getAdapter().getItemCount() == 6);
        // A further pull gets an answer with no new rows: the count stays at 6 and the panel stays
        // hidden.
        answered(() -> pulled(rv, false));
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(6, rv.getAdapter().getItemCount());
    }

    @Test
    public void noCoursesShowsNoDataWithThePanel() throws Exception {
        loggedIn();
        WeeklyDataActivity a = open(WeeklyDataActivity.class, "3", "小学英语");
        waitFor(() -> a.findViewById(R.id.is_noInter).getVisibility() == View.VISIBLE);
        // With no courses, the same panel shows, its text reads no data, and the adapter holds
        // zero rows.
        assertEquals("暂无数据", text(a.getWindow().getDecorView(), R.id.textView7));
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.rv)).getAdapter().getItemCount());
    }
}
