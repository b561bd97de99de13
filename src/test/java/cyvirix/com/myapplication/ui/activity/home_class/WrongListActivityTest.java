/*
 * Robolectric tests for the wrong-book list, covering paging by pull, filtering by kind and
 * question type, ticking rows for printing and recovering from a failed page load. Each test signs
 * in with session(), opens the list through wrongList() and waits on row counts, since pages and
 * filter results arrive asynchronously. The print list is a ToPDFActivity started for result. Its
 * result is handed back by hand through receiveResult, and its static selectid set carries picks
 * between the two screens.
 */
package cyvirix.com.myapplication.ui.activity.home_class;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.bean.WrongList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WrongListActivityTest extends WrongBookScreensTest {

    @Test
    public void pagesAndFiltersByKindAndQuestionType() throws Exception {
        session();
        WrongListActivity a = wrongList();
        RecyclerView rv = a.findViewById(R.id.rv);
        // The list is scrolled to its end before the pull with false, which here adds a page and
        // brings the list to 12 rows.
        rv.scrollBy(0, 10000);
        pull(a.findViewById(R.id.refreshLayout), false);
        waitFor(() -> rows(rv) == 12);

        TextView kind = a.findViewById(R.id.tv_LX), type = a.findViewById(R.id.tv_TX);
        choose(kind, 1);
        waitFor(() -> rows(rv) == 7);
        assertEquals("作业错题", kind.getText().toString());
        // Filters combine: type 1 under kind 1 narrows the 7 rows to 3 single-choice rows, each
        // numbered from 1 again.
        choose(type, 1);
        waitFor(() -> rows(rv) == 3);
        assertEquals("单选题", type.getText().toString());
        for (int i = 0; i < 3; i++) {
            assertEquals((i + 1) + ". 单选题", text(rv, i, R.id.subject_name));
            assertEquals("作业错题", text(rv, i, R.id.tv_w_type));
        }
        choose(type, 3);
        waitFor(() -> rows(rv) == 1);
        assertEquals("1. 判断题", text(rv, 0, R.id.subject_name));
        choose(kind, 2);
        // Kind 2 also gives one row, so the wait is on the row's kind label changing rather than
        // on the count.
        waitFor(() -> "课堂错题".equals(text(rv, 0, R.id.tv_w_type)));
        assertEquals(1, rows(rv));
    }

    @Test
    public void tickedRowsGoToThePrintListAndWhatItReturnsComesBack() throws Exception {
        session();
        WrongListActivity a = wrongList();
        RecyclerView rv = a.findViewById(R.id.rv);
        // Rows 0 and 2 are ticked, so the print list receives ids 1 and 3 in that order, and a
        // ticked row's button reads 取消打印.
        row(rv, 0, R.id.onClick).performClick();
        row(rv, 2, R.id.onClick).performClick();
        TextView num = a.findViewById(R.id.tv_num);
        assertEquals("2\n已选", num.getText().toString());
        assertEquals("取消打印", text(rv, 0, R.id.onClick));

        num.performClick();
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ToPDFActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(WrongListActivity.REQUEST_CODE, next.requestCode);
        List<WrongList> chosen = (List<WrongList>) next.intent.getSerializableExtra("ToPNF");
        assertEquals("1", chosen.get(0).getId());
        assertEquals("3", chosen.get(1).getId());

        ToPDFActivity pdf = start(ToPDFActivity.class, next.intent.getExtras());
        pdf.findViewById(R.id.title_back_btn).performClick();
        ShadowActivity back = shadowOf(pdf);
        // Backing out of the print list without changes must leave the count at 2.
        shadowOf(a).receiveResult(next.intent, back.getResultCode(), back.getResultIntent());
        assertEquals("2\n已选", num.getText().toString());
    }

    @Test
    public void picksUnderAnotherFilterStayAndWhatThePrintListKeepsStaysChecked() throws Exception {
        session();
        // The static selection outlives each screen, so it is emptied first to keep earlier tests'
        // picks out of the count.
        ToPDFActivity.selectid.clear();
        WrongListActivity a = wrongList();
        RecyclerView rv = a.findViewById(R.id.rv);
        TextView num = a.findViewById(R.id.tv_num);
        row(rv, 0, R.id.onClick).performClick();
        row(rv, 1, R.id.onClick).performClick();
        choose(a.findViewById(R.id.tv_LX), 2);
        waitFor(() -> rows(rv) == 5);
        // Two picks under the first kind plus one under kind 2 give 3, so changing the filter
        // keeps earlier picks.
        row(rv, 1, R.id.onClick).performClick();
        assertEquals("3\n已选", num.getText().toString());

        num.performClick();
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        ToPDFActivity pdf = start(ToPDFActivity.class, next.intent.getExtras());
        row(pdf.findViewById(R.id.PDF), 0, R.id.Radio).performClick();
        // Removing the print list's first entry and confirming drops the count to 2. The two rows
        // shown still read 取消打印, so whatever the print list keeps stays ticked.
        pdf.findViewById(R.id.removeBut).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn2).performClick();
        pdf.findViewById(R.id.title_back_btn).performClick();
        shadowOf(a).receiveResult(next.intent, shadowOf(pdf).getResultCode(), shadowOf(pdf).getResultIntent());
        assertEquals("2\n已选", num.getText().toString());
        assertEquals("取消打印", text(rv, 0, R.id.onClick));
        assertEquals("取消打印", text(rv, 1, R.id.onClick));
    }

    @Test
    public void aFailedPageLoadsOnTheNextPullAndDataAfterEmptyFiltersShowsTheList() throws Exception {
        session();
        WrongListActivity a = wrongList();
        RecyclerView rv = a.findViewById(R.id.rv);
        rv.scrollBy(0, 10000);
        serverDown();
        // With the server down the pull fails and the no-network view shows.
        pull(a.findViewById(R.id.refreshLayout), false);
        waitFor(() -> a.findViewById(R.id.is_noInter).getVisibility() == View.VISIBLE);
        serverUp();
        rv.scrollBy(0, 10000);
        // After the server returns, the same pull from the end reaches 12 rows, so the failed page
        // is requested again rather than skipped.
        pull(a.findViewById(R.id.refreshLayout), false);
        waitFor(() -> rows(rv) == 12);

        emptyChoicesThenData(a, a.findViewById(R.id.tv_LX), 10);
    }
}
