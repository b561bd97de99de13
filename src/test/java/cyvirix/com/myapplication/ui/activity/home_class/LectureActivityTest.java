/*
 * Exercises the weekly lecture screen against the stored week 20 data. The test reads the header
 * and opens the second lecture with startActivityForResult. It records a video view on the server
 * and returns RESULT_OK, which must raise that row's video count from 0 to 1. It then opens the
 * review popup through lefttBtn and picks its second entry to start QuestionActivity. Finally it
 * checks that going back finishes the screen with RESULT_OK.
 */
package cyvirix.com.myapplication.ui.activity.home_class;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cyvirix.com.myapplication.AppTest;
import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.PrefrenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LectureActivityTest extends AppTest {

    @Test
    public void weekListsLecturesAndOpensThemAndTheReview() throws Exception {
        loggedIn();
        LectureActivity a = start(LectureActivity.class, null);
        // The week text is the sign the load has finished; the other header fields are read at
        // once after it.
        waitFor(() -> text(a, R.id.week).equals("第20/53周"));
        assertEquals("2024", text(a, R.id.year));
        assertEquals("5天后更新", text(a, R.id.update));
        assertEquals("共 1 人完成了本周的学科", text(a, R.id.content_text));
        RecyclerView rv = laidOut(a.findViewById(R.id.rv));
        assertEquals(2, rv.getAdapter().getItemCount());
        // Video and exercise progress share one text, split by two spaces, as in "视频 0/2  习题0/3".
        assertEquals("视频 0/2  习题0/3", ((TextView) rv.getChildAt(1).findViewById(R.id.number)).getText().toString());

        rv.getChildAt(1).performClick();
        // The detail is started for a result, so its intent is read from
        // getNextStartedActivityForResult and not from nextStarted.
        Intent detail = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(LectureDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("两位数乘两位数", detail.getStringExtra(Config.TITLE_NAME));
        assertEquals("L2002", detail.getStringExtra(Config.ID));
        assertEquals("2", detail.getStringExtra(Config.Type));
        String token = PrefrenceUtils.getString(a, Config.ACCESS_TOKEN);
        // With the screen's own token, the server counts one watched video for L2002 before the
        // result arrives, so the reload has something new to show.
        call("module_question/view_video?video_id=602&recommend_id=L2002", token);
        // Returning RESULT_OK is what makes the screen reload; the wait that follows expects "视频
        // 1/2".
        shadowOf(a).receiveResult(detail, Activity.RESULT_OK, new Intent());
        waitFor(() -> "视频 1/2  习题0/3".equals(((TextView) laidOut(rv).getChildAt(1).findViewById(R.id.number)).getText().toString()));

        a.findViewById(R.id.lefttBtn).performClick();
        // The popup is taken from the application's shadow, because a PopupWindow is not found
        // among the activity's own views.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        laidOut((RecyclerView) popup.getContentView().findViewById(R.id.recycle_view)).getChildAt(1).performClick();
        Intent review = nextStarted(a);
        assertEquals(QuestionActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("数学", review.getStringExtra(Config.PAGE_NAME));
        assertEquals("2", review.getStringExtra(Config.ID));
        // Type "20" is the week number shown as "第20/53周" in the header.
        assertEquals("20", review.getStringExtra(Config.Type));

        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }
}
