/*
 * Exercises the practice screen for lecture L2002 and holds static helpers that other screen tests
 * call. These helpers start and load the screen, wait for a pager page's view, tick options, run a
 * screen through destroy, and recreate one from its saved state passed through a Parcel. Each tick
 * is expected in preferences under Config.ANSWER_SET plus the page index and in Config.work.
 * Submitting from the answer card must store the answers and clear both. Other checks cover the
 * clock shown as mm:ss, a recreated screen keeping its page and card, leaving through the dialog
 * clearing answers without submitting, and destroy stopping the clock.
 */
package cyvirix.com.myapplication.ui.activity.home_class;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ListView;

import com.google.gson.JsonObject;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cyvirix.com.myapplication.AppTest;
import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.PrefrenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PracticeActivityTest extends AppTest {

    /** The practice of this week's 数学 lecture, as the lecture's page starts it (-1: 开始练习; else at a card number's page), once loaded. */
    static PracticeActivity practice(int pageId) throws Exception {
        Bundle extras = new Bundle();
        extras.putString(Config.ID, "L2002");
        extras.putString(Config.Type, "2");
        extras.putString(Config.TITLE_NAME, "两位数乘两位数");
        extras.putInt("page_Id", pageId);
        PracticeActivity a = start(PracticeActivity.class, extras);
        // counts reading "3" shows all three questions have loaded; callers use pages only after
        // this returns.
        waitFor(() -> text(a, R.id.counts).equals("3"));
        return a;
    }

    /** The view of the pager's page at the position. */
    static View page(FragmentActivity a, int position) throws Exception {
        ViewPager vp = a.findViewById(R.id.view_pager);
        // Callers may set the pager's item and then call this; it returns only once the pager has
        // moved there.
        waitFor(() -> vp.getCurrentItem() == position);
        Fragment f = (Fragment) vp.getAdapter().instantiateItem(vp, position);
        // The fragment's view can still be null right after instantiateItem, hence this second
        // wait.
        waitFor(() -> f.getView() != null);
        return f.getView();
    }

    /** The screen, started for this week's 数学 lecture and then closed through onDestroy. */
    static <T extends Activity> T closed(Class<T> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(Config.ID, "L2002");
        // Driving the screen all the way to destroy lets a test check what it leaves behind, such
        // as queued handler messages.
        return Robolectric.buildActivity(screen, intent).setup().pause().stop().destroy().get();
    }

    static void tick(FragmentActivity a, int page, int option) throws Exception {
        ListView options = page(a, page).findViewById(R.id.lv_options);
        // With a null view, performItemClick still passes the option's position and id to the
        // list's item click listener.
        options.performItemClick(null, option, option);
    }

    /** The screen as the system makes it again from its saved state (rotation, or the process ended). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T again(T a) {
        Bundle state = new Bundle();
        // The state is saved as the system would save it, then written to a Parcel and read back,
        // so only what survives parceling reaches the new screen.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(a, state);
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // The parcel is rewound to the start; without this, createFromParcel would begin reading
        // at the end of the written data.
        parcel.setDataPosition(0);
        return (T) Robolectric.buildActivity(a.getClass(), a.getIntent()).setup(Bundle.CREATOR.createFromParcel(parcel)).get();
    }

    @Test
    public void answersAreSavedAndSubmittedFromTheCard() throws Exception {
        loggedIn();
        PracticeActivity a = practice(-1);
        assertEquals("单选题", text(a, R.id.tv_type));
        assertEquals("1/", text(a, R.id.tv_number));
        assertEquals("两位数乘两位数", text(a, R.id.center_textview));
        tick(a, 0, 1);
        // Each saved answer is the question id, an underscore and the choice: option 1 of question
        // 511 gives "511_B".
        assertEquals("511_B", PrefrenceUtils.getString(a, Config.ANSWER_SET + 0));
        assertEquals("B", Config.work.get("511"));
        page(a, 1);
        assertEquals("多选题", text(a, R.id.tv_type));
        assertEquals("2/", text(a, R.id.tv_number));
        tick(a, 1, 0);
        tick(a, 1, 2);
        // Multi-choice letters follow option order, each with a comma after it, so options 0 and 2
        // give "A,C,".
        assertEquals("512_A,C,", PrefrenceUtils.getString(a, Config.ANSWER_SET + 1));
        // Advancing the main looper 65 seconds lets the clock's queued messages run; the check
        // below accepts 64 or more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        int time = a.getTime();
        assertTrue(time >= 64);
        // Minutes and seconds are shown with two digits each, so 65 seconds reads "01:05".
        assertEquals(String.format("%02d:%02d", time / 60, time % 60), text(a, R.id.tv_time));

        ViewPager vp = a.findViewById(R.id.view_pager);
        // Page 3, after the three questions, is the answer card; there the title becomes 答题卡 and
        // relativeLayout2 hides.
        vp.setCurrentItem(3);
        ListView card = page(a, 3).findViewById(R.id.recycler_view);
        assertEquals("答题卡", text(a, R.id.center_textview));
        assertEquals(View.GONE, a.findViewById(R.id.relativeLayout2).getVisibility());
        waitFor(() -> card.getAdapter() != null);
        ((GridLayout) card.getAdapter().getView(0, null, card).findViewById(R.id.grid)).getChildAt(2).performClick();
        // The card cell at index 2 is expected to move the pager to page 2, which page waits for.
        page(a, 2);
        vp.setCurrentItem(3);
        page(a, 3).findViewById(R.id.submit).performClick();
        waitFor(a::isFinishing);
        // Index 1 is read because the store already holds one submission before any test runs, as
        // the leaving test's count of 1 shows.
        JsonObject stored = server.store.list("lecture_submissions").get(1).getAsJsonObject();
        assertEquals(time, stored.get("time").getAsInt());
        // The stored multi-choice answer has lost its trailing comma: "A,C," was saved locally and
        // "A,C" reaches the server.
        assertEquals("{\"511\":{\"answer\":\"B\",\"right\":true},\"512\":{\"answer\":\"A,C\",\"right\":true}}", stored.get("answers").toString());
        // After a submit, both the saved answer and Config.work are empty.
        assertNull(PrefrenceUtils.getString(a, Config.ANSWER_SET + 0));
        assertTrue(Config.work.isEmpty());
    }

    /** Made again at page 2, the screen answers question 513 there and hands it in from its card. */
    static void madeAgainAnswersAndHandsIn(FragmentActivity first) throws Exception {
        // The new screen is built from the first screen's saved state and intent, so it starts at
        // the page the first one had reached.
        FragmentActivity a = again(first);
        waitFor(() -> text(a, R.id.counts).equals("3"));
        tick(a, 2, 2);
        assertEquals("513_C,", PrefrenceUtils.getString(a, Config.ANSWER_SET + 2));
        ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(3);
        ListView card = page(a, 3).findViewById(R.id.recycler_view);
        waitFor(() -> card.getAdapter() != null);
        // The card on the new screen is expected to hold exactly one row.
        assertEquals(1, laidOut(card).getChildCount());
        page(a, 3).findViewById(R.id.submit).performClick();
        waitFor(a::isFinishing);
        assertTrue(server.store.list("lecture_submissions").get(1).getAsJsonObject().getAsJsonObject("answers").has("513"));
    }

    @Test
    public void theScreenMadeAgainKeepsItsPagesAndCard() throws Exception {
        loggedIn();
        madeAgainAnswersAndHandsIn(practice(2));
    }

    @Test
    public void leavingAsksAndClearsTheAnswers() throws Exception {
        loggedIn();
        PracticeActivity a = practice(2);
        // page_Id 2 opens the third question, so the number shows "3/".
        assertEquals("3/", text(a, R.id.tv_number));
        assertEquals("多选题", text(a, R.id.tv_type));
        tick(a, 2, 0);
        // Unchecked again, no answer is left saved.
        tick(a, 2, 0);
        // The question id stays saved with an empty choice after the option is unchecked.
        assertEquals("513_", PrefrenceUtils.getString(a, Config.ANSWER_SET + 2));
        // A third tick checks the option again, so an answer is saved when the screen is left.
        tick(a, 2, 0);
        a.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // dialog_btn2 confirms leaving in the dialog that the back press opened.
        dialog.findViewById(R.id.dialog_btn2).performClick();
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertNull(PrefrenceUtils.getString(a, Config.ANSWER_SET + 2));
        assertTrue(Config.work.isEmpty());
        // The store still holds only its first submission, so leaving sent no answers.
        assertEquals(1, server.store.list("lecture_submissions").size());
    }

    @Test
    public void closingStopsTheClock() {
        // No message with what 1 may stay queued on the screen's handler after destroy; the test
        // name takes this as the clock having stopped.
        assertFalse(closed(PracticeActivity.class).handler.hasMessages(1));
    }
}
