/*
 * Exercises the lecture detail screen for L2002 in subject 2. The first test checks the
 * unpractised state and that a video click starts VideoActivity and adds a lecture view to the
 * store. It checks that practice starts with page_Id -1. After a submission sent straight to the
 * server and a RESULT_OK return, it checks the practised stats. It also checks that the answer
 * card's number cells reopen practice at their page. Further tests cover a lecture with no videos
 * and a refused load followed by retry.
 */
package cyvirix.com.myapplication.ui.activity.home_class;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ListView;

import com.google.gson.JsonArray;

import org.junit.Test;

import cyvirix.com.myapplication.AppTest;
import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.PrefrenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LectureDetailActivityTest extends AppTest {

    /**
     * The extras are those LectureActivityTest expects the lecture list's second row to send.
     */
    private static LectureDetailActivity detail() {
        Bundle extras = new Bundle();
        extras.putString(Config.TITLE_NAME, "两位数乘两位数");
        extras.putString(Config.ID, "L2002");
        extras.putString(Config.Type, "2");
        return start(LectureDetailActivity.class, extras);
    }

    @Test
    public void detailShowsStatsVideosAndTheCardAfterPractice() throws Exception {
        loggedIn();
        LectureDetailActivity a = detail();
        waitFor(() -> text(a, R.id.is_ques).equals("未练习"));
        assertEquals("0/3", text(a, R.id.num_works));
        assertEquals("共3题", text(a, R.id.workName));
        // linearLayout stays GONE until the lecture has been practised at least once.
        assertEquals(View.GONE, a.findViewById(R.id.linearLayout).getVisibility());

        a.findViewById(R.id.twoPlay).performClick();
        Intent video = nextStarted(a);
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getStringExtra("video").endsWith("/files/lecture_603.mp4"));
        // The view reaches lecture_views only after the click, hence the wait instead of a direct
        // assertion.
        waitFor(() -> server.store.list("lecture_views").size() == 1);

        a.findViewById(R.id.lookWork).performClick();
        Intent practice = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PracticeActivity.class.getName(), practice.getComponent().getClassName());
        // -1 starts a fresh practice; card cells pass a page index instead, as the page_Id of 2
        // below shows.
        assertEquals(-1, practice.getIntExtra("page_Id", 0));
        assertEquals("两位数乘两位数", practice.getStringExtra(Config.TITLE_NAME));

        // The answer lists id_answer parts joined by '-': 511 answered B, 512 answered C,A and a
        // null third part, with 75 seconds spent.
        call("module_question/submission?recommend_id=L2002&subject=2&time=75&answer=511_B-512_C,A,-null-",
                PrefrenceUtils.getString(a, Config.ACCESS_TOKEN));
        shadowOf(a).receiveResult(practice, Activity.RESULT_OK, new Intent());
        waitFor(() -> text(a, R.id.is_ques).equals("已练习1次"));
        // Two of the three questions count as right here: 511 and 512, which PracticeActivityTest
        // shows as right answers. This gives "2/3".
        assertEquals("2/3", text(a, R.id.num_works));
        // accuracy shows the time spent: 75 seconds is one minute and 15 seconds, "01:15".
        assertEquals("01:15", text(a, R.id.accuracy));
        // integral shows the right share: 2 of 3 is 66.7%, shown rounded as "67%".
        assertEquals("67%", text(a, R.id.integral));
        assertEquals("再次练习", text(a, R.id.lookWork));
        ListView card = a.findViewById(R.id.listView);
        // The card row is built straight from the ListView's adapter, so no layout pass is needed.
        GridLayout numbers = card.getAdapter().getView(0, null, card).findViewById(R.id.grid);
        // The cell at index 2 is expected to reopen practice with page_Id 2.
        numbers.getChildAt(2).performClick();
        Intent again = nextStarted(a);
        assertEquals(PracticeActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(2, again.getIntExtra("page_Id", 0));
        assertEquals("两位数乘两位数", again.getStringExtra(Config.TITLE_NAME));
    }

    @Test
    public void anAlbumWithoutVideosHidesBothSlots() throws Exception {
        loggedIn();
        // The empty videos array is set before the screen opens, so the first load already has no
        // videos.
        server.store.find("lectures", "id", "L2002").add("videos", new JsonArray());
        LectureDetailActivity a = detail();
        waitFor(() -> text(a, R.id.is_ques).equals("未练习"));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.onePlay).getVisibility());
        // INVISIBLE, not GONE, so both slots keep their space in the layout.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.twoPlay).getVisibility());
    }

    @Test
    public void aRefusedLoadShowsThePanelAndRetryLoads() throws Exception {
        // Opened before loggedIn, so the first load is refused and the panel shows.
        LectureDetailActivity a = detail();
        waitFor(() -> a.findViewById(R.id.is_noInter).getVisibility() == View.VISIBLE);
        loggedIn();
        a.findViewById(R.id.onInter).performClick();
        waitFor(() -> text(a, R.id.is_ques).equals("未练习"));
        assertEquals(View.GONE, a.findViewById(R.id.is_noInter).getVisibility());
    }
}
