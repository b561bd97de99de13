/*
 * Tests WeeklyActivity, started without extras. It lists two subjects, and tapping one starts
 * WeeklyDataActivity with that subject's id and name. A refused load shows the is_noInter panel,
 * whose onInter button hides it and retries. A failed load-more must not block the next pull.
 */
package cyvirix.com.myapplication.ui.activity.home_class;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import cyvirix.com.myapplication.AppTest;
import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;

import static org.junit.Assert.assertEquals;

public class WeeklyActivityTest extends AppTest {

    @Test
    public void listsTheSubjectsAndOneOpensItsCourses() throws Exception {
        loggedIn();
        WeeklyActivity a = start(WeeklyActivity.class, null);
        assertEquals("教学视频", ((TextView) a.findViewById(R.id.title_name_txt)).getText().toString());
        RecyclerView rv = a.findViewById(R.id.rv);
        // Two subjects are listed, and tapping row 1 passes subject id "2" and that subject's
        // name.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        laidOut(rv);
        assertEquals("小学语文", ((TextView) rv.getChildAt(0).findViewById(R.id.name)).getText().toString());
        rv.getChildAt(1).performClick();
        Intent next = nextStarted(a);
        assertEquals(WeeklyDataActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("subject_id"));
        assertEquals("小学数学", next.getStringExtra(Config.PAGE_NAME));
    }

    @Test
    public void aRefusedLoadShowsThePanelAndRetryLoads() throws Exception {
        // There is no loggedIn here, so the first load is refused and the panel shows; logging in
        // before tapping onInter lets the retry load.
        WeeklyActivity a = start(WeeklyActivity.class, null);
        View panel = a.findViewById(R.id.is_noInter);
        waitFor(() -> panel.getVisibility() == View.VISIBLE);
        loggedIn();
        a.findViewById(R.id.onInter).performClick();
        // The panel hides as soon as retry is tapped, before the answer arrives, and stays hidden
        // afterwards.
        assertEquals(View.GONE, panel.getVisibility());
        RecyclerView rv = a.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void aFailedLoadMoreCanBePulledAgain() throws Exception {
        loggedIn();
        WeeklyActivity a = start(WeeklyActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        serverDown();
        // A failed load-more shows the same panel as a failed first load.
        pulled(rv, false);
        waitFor(() -> a.findViewById(R.id.is_noInter).getVisibility() == View.VISIBLE);
        serverUp();
        answered(() -> a.findViewById(R.id.onInter).performClick());
        // The load-more that failed has ended: the next pull asks again.
        answered(() -> pulled(rv, false));
    }
}
