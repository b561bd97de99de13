/*
 * Drives QuestionActivity, started with a subject id, a page name and a fixed type extra, through
 * its review list. It checks the title, the first page, load-more by pull, and a tap that starts
 * LectureDetailActivity. It also checks that failed pulls can be retried and that a subject
 * without rows shows the empty view. Pages arrive asynchronously, so the tests wait on the
 * adapter's item count before they assert.
 */
package cyvirix.com.myapplication.ui.activity.home_class;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import cyvirix.com.myapplication.AppTest;
import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;

import static org.junit.Assert.assertEquals;

public class QuestionActivityTest extends AppTest {

    /**
     * Only the subject and page name vary between calls; the type extra is the same string every
     * time.
     */
    private static QuestionActivity review(String subject, String name) {
        Bundle extras = new Bundle();
        extras.putString(Config.ID, subject);
        extras.putString(Config.PAGE_NAME, name);
        extras.putString(Config.Type, "20");
        return start(QuestionActivity.class, extras);
    }

    @Test
    public void reviewPagesAndOpensALecture() throws Exception {
        loggedIn();
        QuestionActivity a = review("2", "数学");
        // The title is the page name with a fixed suffix appended after a space.
        assertEquals("数学 复习回顾", ((TextView) a.findViewById(R.id.title_name_txt)).getText().toString());
        RecyclerView rv = a.findViewById(R.id.rv);
        // The first page holds exactly ten rows; the list is laid out before getChildAt because
        // RecyclerView child views exist only after layout.
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        laidOut(rv);
        assertEquals("第19周", ((TextView) rv.getChildAt(0).findViewById(R.id.subject_name)).getText().toString());

        // Pulling with false asks for more: the count goes from 10 to 11, so the second page holds
        // one row, which sits at position 10.
        pull(a.findViewById(R.id.refreshLayout), false);
        waitFor(() -> rv.getAdapter().getItemCount() > 10);
        assertEquals(11, rv.getAdapter().getItemCount());
        laidOut(rv).getChildAt(10).performClick();
        Intent detail = nextStarted(a);
        assertEquals(LectureDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("L09", detail.getStringExtra(Config.ID));
        assertEquals("万以内的加法", detail.getStringExtra(Config.TITLE_NAME));
    }

    @Test
    public void aFailedPullCanBePulledAgain() throws Exception {
        loggedIn();
        QuestionActivity a = review("2", "数学");
        RecyclerView rv = a.findViewById(R.id.rv);
        // Page 1 is asked for on create and on resume: both answers are in.
        waitFor(() -> ShadowLog.getLogsForTag("aaa").stream().filter(log -> log.msg.equals("123")).count() >= 2);
        serverDown();
        // A failed load-more must not block the next pull. With the server back, the list reaches
        // 11 rows; the same order is then run for refresh (true), which brings it back to the 10
        // rows of page one.
        answered(() -> pulled(rv, false));
        serverUp();
        pulled(rv, false);
        waitFor(() -> rv.getAdapter().getItemCount() == 11);
        serverDown();
        answered(() -> pulled(rv, true));
        serverUp();
        pulled(rv, true);
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
    }

    @Test
    public void aSubjectWithoutLecturesShowsTheEmptyView() throws Exception {
        loggedIn();
        QuestionActivity a = review("3", "英语");
        waitFor(() -> a.findViewById(R.id.img).getVisibility() == View.VISIBLE);
        // When the empty image shows, the is_gone view is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.is_gone).getVisibility());
    }
}
