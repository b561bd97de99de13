/*
 * Robolectric tests for the feedback screen. Text sent with a session lands in the server's
 * feedback list, while empty text or a missing session sends nothing.
 */
package cyvirix.com.myapplication.ui.activity.mine_class;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cyvirix.com.myapplication.AppTest;
import cyvirix.com.myapplication.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class OpinionActivityTest extends AppTest {

    /**
     * Opens the screen, enters the text and taps send after clearing toasts, so the caller reads
     * only this tap's message.
     */
    private static OpinionActivity send(String text) {
        OpinionActivity a = Robolectric.setupActivity(OpinionActivity.class);
        ((EditText) a.findViewById(R.id.et_context)).setText(text);
        ShadowToast.reset();
        a.findViewById(R.id.tv_submit).performClick();
        return a;
    }

    @Test
    public void feedbackIsStoredAtTheServer() throws Exception {
        loggedIn();
        OpinionActivity a = send("作业太多了");
        waitFor(a::isFinishing);
        assertEquals("作业太多了", server.store.list("feedback").get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void emptyTextOrNoSessionSendsNothing() throws Exception {
        send("");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        OpinionActivity a = send("没有登录");
        // Without loggedIn the refusal comes after a round trip, so the toast is awaited, and the
        // server store then has no feedback key at all.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertFalse(server.store.data.has("feedback"));
    }
}
