/*
 * Drives the home screen in Robolectric through its group tab and checks the class subject list it
 * loads. The first test waits for the class name "三年级一班" and expects three list items. The second
 * row must read "数学" with its tv_yuan marker shown, and clicking it must start HomeworkActivity
 * carrying that subject's id and name. The second test fails the first load, so the no-network
 * panel appears, and then checks that the retry button recovers.
 */
package cyvirix.com.myapplication.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import cyvirix.com.myapplication.AppTest;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.ui.activity.HomeActivity;
import cyvirix.com.myapplication.ui.activity.work_class.HomeworkActivity;

import static org.junit.Assert.assertEquals;

public class TaskFragmentTest extends AppTest {

    @Test
    public void listsTheClassSubjectsAndOpensTheirHomework() throws Exception {
        loggedIn();
        HomeActivity a = Robolectric.setupActivity(HomeActivity.class);
        a.findViewById(R.id.group_rb).performClick();
        // The null check comes first because the label may not be inflated yet when the click
        // returns, and text() on a missing view would throw inside the wait instead of letting it
        // poll again.
        waitFor(() -> a.findViewById(R.id.tv_className) != null && text(a, R.id.tv_className).equals("三年级一班"));
        RecyclerView rows = laidOut(a.findViewById(R.id.rv));
        assertEquals(3, rows.getAdapter().getItemCount());
        // Child 1 is the second laid-out row, which this data set fills with the math subject.
        View math = rows.getChildAt(1);
        assertEquals("数学", ((TextView) math.findViewById(R.id.subject_name)).getText().toString());
        assertEquals(View.VISIBLE, math.findViewById(R.id.tv_yuan).getVisibility());
        math.performClick();
        Intent homework = nextStarted(a);
        assertEquals(HomeworkActivity.class.getName(), homework.getComponent().getClassName());
        // The id travels as a String extra, so it is compared as "2", not as an int.
        assertEquals("2", homework.getStringExtra("subject_id"));
        assertEquals("数学", homework.getStringExtra("ClassName"));
    }

    @Test
    public void aFailureShowsThePanelAndRetryLoads() throws Exception {
        loggedIn();
        HomeActivity a = Robolectric.setupActivity(HomeActivity.class);
        // The server is stopped only after the activity is set up, so the failure hits the load
        // the tab click starts.
        serverDown();
        a.findViewById(R.id.group_rb).performClick();
        waitFor(() -> a.findViewById(R.id.is_noInter) != null && a.findViewById(R.id.is_noInter).getVisibility() == View.VISIBLE);
        serverUp();
        a.findViewById(R.id.onInter).performClick();
        // This is checked before any waiting, so the panel must hide as soon as retry is clicked,
        // ahead of the reload finishing.
        assertEquals(View.GONE, a.findViewById(R.id.is_noInter).getVisibility());
        waitFor(() -> text(a, R.id.tv_className).equals("三年级一班"));
    }
}
