package cyvirix.com.myapplication.ui.activity.home_class;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;

import org.robolectric.RuntimeEnvironment;

import cyvirix.com.myapplication.AppTest;
import cyvirix.com.myapplication.BaseApplication;
import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.PrefrenceUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the wrong-question book's tests share: the session, the screens' extras, rows and filters. */
public abstract class WrongBookScreensTest extends AppTest {

    /** Logged in as the app saves it, following student 1001. */
    protected static String session() throws Exception {
        loggedIn();
        return PrefrenceUtils.getString(BaseApplication.getContext(), Config.ACCESS_TOKEN);
    }

    /** The extras ErrorTopicActivity gives WrongBookActivity. */
    protected static Bundle subject(String name, int id) {
        Bundle extras = new Bundle();
        extras.putString(Config.PAGE_NAME, name);
        extras.putInt(Config.SUBJECT_ID, id);
        return extras;
    }

    /** The extras WrongBookActivity gives WrongListActivity for 有理数的运算 over all time (12 questions). */
    protected static Bundle lore() {
        Bundle extras = subject("有理数的运算", 2);
        extras.putString("ids", "1,2,3,4,5,6,7,8,9,10,11,12");
        extras.putString(Config.STUDENT_ID, "1001");
        extras.putInt("data_type", 3);
        return extras;
    }

    /** WrongListActivity for lore(), its first page shown and laid out. */
    protected static WrongListActivity wrongList() throws Exception {
        WrongListActivity a = start(WrongListActivity.class, lore());
        RecyclerView rv = a.findViewById(R.id.rv);
        waitFor(() -> rows(rv) == 10);
        laidOut(rv);
        return a;
    }

    /** Marks every wrong question learned, which hides it from every list, or not. */
    protected static void allLearned(boolean learned) {
        for (JsonElement q : server.store.list("wrong_questions")) {
            if (learned) {
                q.getAsJsonObject().addProperty("learned", true);
            } else {
                q.getAsJsonObject().remove("learned");
            }
        }
    }

    /**
     * With every question learned, the filter's second choice empties the list and its third shows
     * the placeholder; with them back, its first choice shows the list (of the rows) again.
     */
    protected static void emptyChoicesThenData(Activity a, View filter, int rows) throws Exception {
        RecyclerView rv = a.findViewById(R.id.rv);
        allLearned(true);
        choose(filter, 1);
        waitFor(() -> rows(rv) == 0);
        choose(filter, 2);
        waitFor(() -> a.findViewById(R.id.img).getVisibility() == View.VISIBLE);
        allLearned(false);
        choose(filter, 0);
        waitFor(() -> rows(rv) == rows);
        assertEquals(View.VISIBLE, a.findViewById(R.id.is_gone).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.img).getVisibility());
    }

    /** The screen's list (two rows) is pulled while the server is down, then again, all learned. */
    protected static void failedPullThenPull(Activity a) throws Exception {
        RecyclerView rv = a.findViewById(R.id.rv);
        waitFor(() -> rows(rv) == 2);
        serverDown();
        pull(a.findViewById(R.id.refreshLayout), true);
        waitFor(() -> a.findViewById(R.id.is_noInter).getVisibility() == View.VISIBLE);
        serverUp();
        allLearned(true);
        pull(a.findViewById(R.id.refreshLayout), true);
        waitFor(() -> rows(rv) == 0);
    }

    protected static int rows(RecyclerView rv) {
        return rv.getAdapter().getItemCount();
    }

    protected static View item(RecyclerView rv, int position) {
        return laidOut(rv).getLayoutManager().findViewByPosition(position);
    }

    protected static View row(RecyclerView rv, int position, int id) {
        return item(rv, position).findViewById(id);
    }

    protected static String text(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position, id)).getText().toString();
    }

    /** Opens the drop-down under the anchor and taps its choice at the position. */
    protected static void choose(View anchor, int position) {
        anchor.performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        item((RecyclerView) popup.findViewById(R.id.recycle_view), position).performClick();
    }
}
