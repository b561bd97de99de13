/*
 * Drives AutoPracticeActivity over lecture 301, which has three questions, using helpers shared
 * with PracticeActivityTest. Each ticked answer is kept in preferences under ANSWER_SET plus the
 * question index. The pager's page after the questions is the answer card, and submitting from
 * there sends one record to the server's lecture_submissions. Handing in or leaving clears the
 * stored answers and Config.work. The last test checks that a closed screen leaves no clock
 * message queued.
 */
package cyvirix.com.myapplication.ui.activity.home_class;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridLayout;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cyvirix.com.myapplication.AppTest;
import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.PrefrenceUtils;

import static cyvirix.com.myapplication.ui.activity.home_class.PracticeActivityTest.madeAgainAnswersAndHandsIn;
import static cyvirix.com.myapplication.ui.activity.home_class.PracticeActivityTest.page;
import static cyvirix.com.myapplication.ui.activity.home_class.PracticeActivityTest.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AutoPracticeActivityTest extends AppTest {

    /**
     * pageId goes in as the page_Id extra: -1 is the default start and 2 opens the third question.
     * The helper waits until the counter shows three questions loaded.
     */
    private static AutoPracticeActivity practice(int pageId) throws Exception {
        Bundle extras = new Bundle();
        extras.putString(Config.ID, "301");
        extras.putString(Config.TITLE_NAME, "两位数乘两位数");
        extras.putInt("page_Id", pageId);
        AutoPracticeActivity a = start(AutoPracticeActivity.class, extras);
        waitFor(() -> text(a, R.id.counts).equals("3"));
        return a;
    }

    @Test
    public void answersGoFromTheCardAndTheCardShowsThemGraded() throws Exception {
        loggedIn();
        AutoPracticeActivity a = practice(-1);
        assertEquals("单选题", text(a, R.id.tv_type));
        assertEquals("1/", text(a, R.id.tv_number));
        // Option 1 of question 0 is ticked; the answer is saved at once under index 0.
        tick(a, 0, 1);
        assertEquals("511_B", PrefrenceUtils.getString(a, Config.ANSWER_SET + 0));
        // Two options are ticked on question 1, which the screen shows as a multiple-choice
        // question.
        tick(a, 1, 0);
        tick(a, 1, 1);
        assertEquals("多选题", text(a, R.id.tv_type));
        // Forty-two seconds pass on the main looper. The screen's time is then at least 41, which
        // allows one tick of lag. The submitted time must equal exactly this value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(42));
        int time = a.getTime();
        assertTrue(time >= 41);

        ViewPager vp = a.findViewById(R.id.view_pager);
        // With three questions, page 3 is the answer card.
        vp.setCurrentItem(3);
        ListView card = page(a, 3).findViewById(R.id.recycler_view);
        assertEquals("答题卡", text(a, R.id.center_textview));
        waitFor(() -> card.getAdapter() != null);
        ((GridLayout) card.getAdapter().getView(0, null, card).findViewById(R.id.grid)).getChildAt(1).performClick();
        page(a, 1);
        vp.setCurrentItem(3);
        page(a, 3).findViewById(R.id.submit).performClick();
        waitFor(a::isFinishing);
        // Index 1, because the seed data already holds one submission at index 0.
        JsonObject stored = server.store.list("lecture_submissions").get(1).getAsJsonObject();
        assertEquals(301, stored.get("lecture").getAsInt());
        assertEquals(time, stored.get("time").getAsInt());
        // After handing in, the stored answer for question 0 and the shared work set are both
        // cleared.
        assertNull(PrefrenceUtils.getString(a, Config.ANSWER_SET + 0));
        assertTrue(Config.work.isEmpty());
        // The server grades the three answers: question 1 right (1), question 2 wrong (0) and
        // question 3 unanswered (2, with an empty answer).
        JsonObject answerCard = call("module/answerCard?course_id=301", PrefrenceUtils.getString(a, Config.ACCESS_TOKEN));
        assertEquals("[{\"question_no\":\"1\",\"correct_or_not\":\"1\",\"karsh_no\":\"B\"},{\"question_no\":\"2\",\"correct_or_not\":\"0\",\"karsh_no\":\"A,B\"},"
                + "{\"question_no\":\"3\",\"correct_or_not\":\"2\",\"karsh_no\":\"\"}]",
                answerCard.getAsJsonArray("data").get(0).getAsJsonObject().get("list").toString());
    }

    @Test
    public void theScreenMadeAgainKeepsItsCard() throws Exception {
        loggedIn();
        // The shared helper checks, from the third question, that a remade screen keeps its card
        // and still hands in.
        madeAgainAnswersAndHandsIn(practice(2));
    }

    @Test
    public void leavingAsksAndClearsTheAnswers() throws Exception {
        loggedIn();
        AutoPracticeActivity a = practice(2);
        // page_Id 2 opens on the third question, so the number shows 3.
        assertEquals("3/", text(a, R.id.tv_number));
        assertEquals("多选题", text(a, R.id.tv_type));
        tick(a, 2, 0);
        a.findViewById(R.id.title_back_btn).performClick();
        // Confirming the dialog leaves the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn2).performClick();
        waitFor(a::isFinishing);
        assertNull(PrefrenceUtils.getString(a, Config.ANSWER_SET + 2));
        assertTrue(Config.work.isEmpty());
        // Still only the seed submission: leaving sends nothing.
        assertEquals(1, server.store.list("lecture_submissions").size());
    }

    @Test
    public void closingStopsTheClock() {
        // After closing, no message with what 1 is left on the screen's handler.
        assertFalse(PracticeActivityTest.closed(AutoPracticeActivity.class).handler.hasMessages(1));
    }
}
