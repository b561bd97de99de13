/*
 * Robolectric tests for the answer card of a homework session. The first opens the card from the
 * white board and checks question types and which cells show as answered. It then jumps to a
 * question by handing the card's result back to the board. Finally it submits and checks that all
 * three screens close and the server records the hand-in. The second test checks that the card's
 * clock stops once the card is destroyed.
 */
package cyvirix.com.myapplication.ui.activity.work_class;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import cyvirix.com.myapplication.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AnswercardActivityTest extends WorkTest {

    /**
     * Idling the main looper runs the click's start. The card is then built from the intent the
     * board started, and the helper waits until its list has an adapter, which comes after a load.
     */
    private static AnswercardActivity open(WhiteBoardActivity board) throws Exception {
        board.findViewById(R.id.tv_answer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AnswercardActivity card = Robolectric.buildActivity(AnswercardActivity.class, nextStarted(board)).setup().get();
        waitFor(() -> ((ListView) card.findViewById(R.id.recycler_view)).getAdapter() != null);
        return card;
    }

    @Test
    public void cardJumpsToAQuestionAndSubmitsTheHomework() throws Exception {
        loggedIn();
        // Question 1 is stored as answered with B, so only its cell takes the answered background.
        studentHomework(101).add("answers", new JsonParser().parse("{\"1\": {\"answer\": \"B\"}}"));
        StartWorkActivity startWork = start(StartWorkActivity.class, extras("workId", 101));
        WhiteBoardActivity board = start(WhiteBoardActivity.class,
                extras("homework_id", "21", "student_homework_id", "101", "usedTime", 30));
        waitFor(() -> text(board, R.id.tv_number).equals("1"));

        AnswercardActivity card = open(board);
        ListView rows = laidOut(card.findViewById(R.id.recycler_view));
        assertEquals(Arrays.asList("单选题", "多选题", "解答题"), texts(rows, R.id.tv_quesType));
        List<View> cells = all(rows, R.id.text);
        assertEquals(Arrays.asList("1", "2", "3"), texts(rows, R.id.text));
        assertEquals(R.drawable.shape_label_lv, background(cells.get(0)));
        assertEquals(R.drawable.text_yuan_kongxin, background(cells.get(1)));
        cells.get(2).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
        // The card's result is fed to the board by hand, with the intent the board started for
        // result, and the board moves to question 3.
        shadowOf(board).receiveResult(shadowOf(board).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(card).getResultIntent());
        waitFor(() -> text(board, R.id.tv_number).equals("3"));

        // Unfinished: submitting asks first, then hands in and closes the three screens.
        AnswercardActivity last = open(board);
        // The clock starts from the 30 seconds already used, so it soon reads a time starting with
        // 00:3; the wait makes sure it has started.
        waitFor(() -> text(last, R.id.lefttBtn).startsWith("00:3"));
        last.findViewById(R.id.submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn2).performClick();
        waitFor(last::isFinishing);
        assertTrue(board.isFinishing() && startWork.isFinishing());
        assertEquals(1, studentHomework(101).get("status").getAsInt());
        // Status 1 marks the hand-in, and the saved time exceeds the 30 seconds the session began
        // with.
        assertTrue(studentHomework(101).get("used_time").getAsInt() > 30);
    }

    @Test
    public void theClockStopsWhenTheCardIsDestroyed() throws Exception {
        loggedIn();
        ActivityController<AnswercardActivity> card = Robolectric.buildActivity(AnswercardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AnswercardActivity.class)
                        .putExtras(extras("student_homework_id", "101", "used_time", 30))).setup();
        // Real sleeps surround destroy: 1.5 s lets the clock run, and a further 1.5 s after
        // destroy must leave the shown time unchanged.
        Thread.sleep(1500);
        card.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        String shown = text(card.get(), R.id.lefttBtn);
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, text(card.get(), R.id.lefttBtn));
    }
}
