/*
 * Tests WeeklyListActivity, started with the same extras as WeeklyDataActivity. It lists a
 * subject's module classes, and a tap starts WeeklyDataActivity for that class. The test follows
 * that intent's extras into the next screen. It also covers a subject with no classes showing the
 * empty image, recovery once a class is added, and a failed load-more that does not block the next
 * pull.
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

public class WeeklyListActivityTest extends AppTest {

    @Test
    public void listsTheModuleClassesAndOneOpensItsCourses() throws Exception {
        loggedIn();
        WeeklyListActivity a = WeeklyDataActivityTest.open(WeeklyListActivity.class, "2", "数学");
        // The title is the page name with a suffix appended.
        assertEquals("数学作业", ((TextView) a.findViewById(R.id.title_name_txt)).getText().toString());
        RecyclerView rv = a.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        laidOut(rv);
        // The info line prefixes the lecturer's name.
        assertEquals("主讲: 李老师", ((TextView) rv.getChildAt(1).findViewById(R.id.info)).getText().toString());
        rv.getChildAt(1).performClick();
        Intent next = nextStarted(a);
        assertEquals(WeeklyDataActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("数学思维拓展", next.getStringExtra(Config.PAGE_NAME));
        // Starting WeeklyDataActivity from the intent's own extras checks the hand-off end to end:
        // the class's courses load, two rows.
        WeeklyDataActivity courses = start(WeeklyDataActivity.class, next.getExtras());
        RecyclerView rows = courses.findViewById(R.id.rv);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("数字谜", ((TextView) laidOut(rows).getChildAt(1).findViewById(R.id.name)).getText().toString());

        // Subject 3 has no classes, so the empty image shows.
        WeeklyListActivity none = WeeklyDataActivityTest.open(WeeklyListActivity.class, "3", "英语");
        waitFor(() -> none.findViewById(R.id.img).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theListRecoversFromAnEmptyOrAFailedLoad() throws Exception {
        loggedIn();
        WeeklyListActivity a = WeeklyDataActivityTest.open(WeeklyListActivity.class, "3", "英语");
        RecyclerView rv = a.findViewById(R.id.rv);
        View img = a.findViewById(R.id.img);
        waitFor(() -> img.getVisibility() == View.VISIBLE);
        // A refresh on the empty list is still answered. Then class 73 is moved to subject 3, and
        // the next refresh shows one row and hides the image.
        answered(() -> pulled(rv, true));
        server.store.find("module_classes", "id", "73").addProperty("subject_id", 3);
        pulled(rv, true);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, img.getVisibility());

        serverDown();
        // A failed load-more shows the is_noInter panel, and onInter retries once the server is
        // back.
        pulled(rv, false);
        waitFor(() -> a.findViewById(R.id.is_noInter).getVisibility() == View.VISIBLE);
        serverUp();
        answered(() -> a.findViewById(R.id.onInter).performClick());
        // The image stays hidden after the retry, since the row is still listed.
        assertEquals(View.GONE, img.getVisibility());
        // The load-more that failed has ended: the next pull asks again.
        answered(() -> pulled(rv, false));
    }
}
