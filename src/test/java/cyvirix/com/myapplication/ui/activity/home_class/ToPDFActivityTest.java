/*
 * Tests ToPDFActivity, reached the way WrongListActivity opens it: rows ticked in the wrong list,
 * then tv_num tapped, with that intent's extras passed to start. It covers select-all and its
 * label, removal behind a confirm dialog, and the list sent back as the result. It also checks
 * printing the ticked rows into a PDF shared through a content URI, and failures during printing
 * or saving. The written PDF is read back with PDFBox to check which questions it holds and how
 * they are numbered.
 */
package cyvirix.com.myapplication.ui.activity.home_class;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.bean.WrongList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ToPDFActivityTest extends WrongBookScreensTest {

    /** ToPDFActivity with the rows of WrongListActivity ticked there, as tv_num opens it. */
    private static ToPDFActivity chosen(int... rows) throws Exception {
        // selectid is static on ToPDFActivity, so it outlives each activity; clearing it first
        // keeps ticks from an earlier test out.
        ToPDFActivity.selectid.clear();
        WrongListActivity list = wrongList();
        for (int row : rows) {
            // Each row's onClick view ticks that question in the wrong list, so chosen(0, 1, 2)
            // picks its first three rows.
            row(list.findViewById(R.id.rv), row, R.id.onClick).performClick();
        }
        list.findViewById(R.id.tv_num).performClick();
        // Starting from the recorded intent's extras gives ToPDFActivity exactly what the list
        // sent.
        return start(ToPDFActivity.class, nextStarted(list).getExtras());
    }

    /** Taps the layout's print view (onClick GoPDF). */
    private static void print(ToPDFActivity a) {
        ((ViewGroup) a.findViewById(R.id.removeBut).getParent()).getChildAt(2).performClick();
    }

    private static boolean ticked(RecyclerView rv, int row) {
        // The same Radio checkbox that is read here is the one tapped to tick a row.
        return ((CheckBox) row(rv, row, R.id.Radio)).isChecked();
    }

    @Test
    public void selectsAllOrNoneRemovesWithConfirmAndReturnsTheList() throws Exception {
        session();
        ToPDFActivity a = chosen(0, 1, 2);
        RecyclerView rv = a.findViewById(R.id.PDF);
        // Three chosen rows arrive as three rows, and each label numbers its row from 1, so
        // position 1 reads "2.".
        assertEquals(3, rows(rv));
        assertEquals("2. 单选题", text(rv, 1, R.id.Radio));
        assertFalse(ticked(rv, 0));
        // No row is ticked yet, so printing only shows a toast.
        print(a);
        assertEquals("未选择打印的错题", ShadowToast.getTextOfLatestToast());

        CheckBox all = a.findViewById(R.id.all);
        // The first tap ticks every row and swaps the label to the cancel text; the second unticks
        // all and restores the label.
        all.performClick();
        assertTrue(ticked(rv, 0) && ticked(rv, 2));
        assertEquals("取消", all.getText().toString());
        all.performClick();
        assertFalse(ticked(rv, 0) || ticked(rv, 2));
        assertEquals("全选", all.getText().toString());

        // Only the middle row is ticked, and removal needs the dialog's second button: 3 rows
        // become 2.
        row(rv, 1, R.id.Radio).performClick();
        a.findViewById(R.id.removeBut).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn2).performClick();
        assertEquals(2, rows(rv));

        a.findViewById(R.id.title_back_btn).performClick();
        ShadowActivity back = shadowOf(a);
        // Back returns RESULT_CODE with the remaining list under "ToPNF": ids 1 and 3, with id 2
        // gone.
        assertEquals(ToPDFActivity.RESULT_CODE, back.getResultCode());
        List<WrongList> left = (List<WrongList>) back.getResultIntent().getSerializableExtra("ToPNF");
        assertEquals("1", left.get(0).getId());
        assertEquals("3", left.get(1).getId());
    }

    @Test
    public void printsTheTickedQuestionsToAPdfAndSharesIt() throws Exception {
        session();
        // Rows 0, 1 and 6 of the wrong list are chosen; ticking positions 0 and 2 here prints the
        // first and third and leaves out the middle one.
        ToPDFActivity a = chosen(0, 1, 6);
        RecyclerView rv = a.findViewById(R.id.PDF);
        row(rv, 0, R.id.Radio).performClick();
        row(rv, 2, R.id.Radio).performClick();
        print(a);
        // Printing finishes asynchronously, so the test waits until a started activity is
        // recorded.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);

        // The recorded intent wraps the send intent under EXTRA_INTENT, which is where the target
        // is read from.
        Intent share = nextStarted(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
        assertEquals(Uri.parse("content://cyvirix.com.myapplication.provider/external/PDFPic/MTTEx.pdf"),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
        // The file is read from external storage at the path that ends the shared URI.
        try (PDDocument pdf = Loader.loadPDF(new File(Environment.getExternalStorageDirectory(), "PDFPic/MTTEx.pdf"))) {
            String text = new PDFTextStripper().getText(pdf);
            assertTrue(text.contains("1. 单选题 / 作业错题") && text.contains("计算: 3 + (-5) = ?"));
            // Numbering in the PDF counts only the ticked rows, so the third row is printed as
            // number 2; the unticked row's formula must be absent.
            assertTrue(text.contains("2. 多选题 / 课堂错题") && text.contains("答案: 5, -5"));
            assertFalse(text.contains("(-4) × 6"));
        }
    }

    @Test
    public void selectAllPrintsThemAllAndRemovesThemAll() throws Exception {
        session();
        ToPDFActivity a = chosen(0, 1, 6);
        a.findViewById(R.id.all).performClick();
        print(a);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        try (PDDocument pdf = Loader.loadPDF(new File(Environment.getExternalStorageDirectory(), "PDFPic/MTTEx.pdf"))) {
            // With all three ticked, the third is printed as number 3.
            assertTrue(new PDFTextStripper().getText(pdf).contains("3. 多选题 / 课堂错题"));
        }

        // Removing with every row ticked empties the list, and a print afterwards again only shows
        // the toast.
        a.findViewById(R.id.removeBut).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn2).performClick();
        assertEquals(0, rows(a.findViewById(R.id.PDF)));
        print(a);
        assertEquals("未选择打印的错题", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedPrintOrDownloadClosesTheDialogAndSaysSo() throws Exception {
        session();
        ToPDFActivity a = chosen(0);
        row(a.findViewById(R.id.PDF), 0, R.id.Radio).performClick();
        serverDown();
        print(a);
        waitFor(() -> "打印失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed download also dismisses the progress dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        serverUp();
        // The toast is reset so the next wait cannot match the first failure's toast.
        ShadowToast.reset();
        // A file stands where the PDF's folder goes, so the download cannot be saved.
        new File(Environment.getExternalStorageDirectory(), "PDFPic").createNewFile();
        // The server answers now, but saving fails, and that gives the same toast with the dialog
        // closed.
        print(a);
        waitFor(() -> "打印失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
