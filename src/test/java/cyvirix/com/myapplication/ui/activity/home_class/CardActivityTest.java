/*
 * Tests CardActivity, the answer card opened over a running practice of lecture L2002. Tapping a
 * number restarts PracticeActivity at that question and closes both the card and the old practice.
 * Submitting sends the card's time to the server and closes both screens. The last test checks
 * that a closed card leaves no clock message queued.
 */
package cyvirix.com.myapplication.ui.activity.home_class;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridLayout;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;

import cyvirix.com.myapplication.AppTest;
import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CardActivityTest extends AppTest {

    /** The card opened over a practice of this week's 数学 lecture, once its numbers show. */
    private static CardActivity card() throws Exception {
        // Type "2", id L2002 and a time of 30. The time is passed in rather than measured, and it
        // is what the server later stores.
        Bundle extras = new Bundle();
        extras.putString(Config.Type, "2");
        extras.putString(Config.ID, "L2002");
        extras.putInt(Config.TIME_NUM, 30);
        CardActivity a = start(CardActivity.class, extras);
        ListView list = a.findViewById(R.id.recycler_view);
        // The adapter is set only once the card's numbers have loaded.
        waitFor(() -> list.getAdapter() != null);
        return a;
    }

    @Test
    public void aNumberReopensThePracticeThereAndSubmitCommits() throws Exception {
        loggedIn();
        // A practice is started first so that the test can check the card's actions also close it.
        PracticeActivity practice = PracticeActivityTest.practice(-1);
        CardActivity a = card();
        ListView list = a.findViewById(R.id.recycler_view);
        ((GridLayout) list.getAdapter().getView(0, null, list).findViewById(R.id.grid)).getChildAt(1).performClick();
        Intent again = nextStarted(a);
        assertEquals(PracticeActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(1, again.getIntExtra("page_Id", 0));
        assertEquals("L2002", again.getStringExtra(Config.ID));
        // Both the card and the practice beneath it have finished.
        assertTrue(a.isFinishing() && practice.isFinishing());

        PracticeActivity next = PracticeActivityTest.practice(-1);
        CardActivity b = card();
        b.findViewById(R.id.submit).performClick();
        waitFor(b::isFinishing);
        assertTrue(next.isFinishing());
        // Index 1, because one submission is already in the seed data.
        JsonObject stored = server.store.list("lecture_submissions").get(1).getAsJsonObject();
        // The stored time is the 30 given as TIME_NUM.
        assertEquals(30, stored.get("time").getAsInt());
        assertEquals("L2002", stored.get("lecture").getAsString());
    }

    @Test
    public void closingStopsTheClock() {
        assertFalse(PracticeActivityTest.closed(CardActivity.class).handler.hasMessages(1));
    }
}
