/*
 * Checks ClassDataActivity: it shows the class name and one row per subject with its course count
 * and latest course. Tapping a subject starts CourseDataActivity with that subject's id. The
 * second test shows that every pull, up or down, fetches the whole subject list again.
 */
package cyvirix.com.myapplication.ui.activity.home_class;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.Test;

import cyvirix.com.myapplication.AppTest;
import cyvirix.com.myapplication.R;

import static org.junit.Assert.assertEquals;

public class ClassDataActivityTest extends AppTest {

    @Test
    public void showsTheClassAndItsSubjectsAndASubjectOpensItsCourses() throws Exception {
        loggedIn();
        ClassDataActivity a = start(ClassDataActivity.class, null);
        TextView className = a.findViewById(R.id.tv_className);
        // The class name arrives by a request and stays empty until then.
        waitFor(() -> className.getText().length() > 0);
        assertEquals("三年级一班", className.getText().toString());

        RecyclerView rv = laidOut(a.findViewById(R.id.rv));
        // After a full-screen layout all three seed subjects have rows, and row 1 is the maths
        // subject.
        assertEquals(3, rv.getChildCount());
        View maths = rv.getChildAt(1);
        assertEquals("数学", text(maths.findViewById(R.id.subject_name)));
        assertEquals("已上课程: 2", text(maths.findViewById(R.id.number)));
        assertEquals("两位数乘法", text(maths.findViewById(R.id.course_name)));

        maths.performClick();
        Intent next = nextStarted(a);
        assertEquals(CourseDataActivity.class.getName(), next.getComponent().getClassName());
        // The subject id travels as the string "2".
        assertEquals("2", next.getStringExtra("subject_id"));
    }

    @Test
    public void loadingMoreShowsTheWholeListOnceAndEndsUntilARefresh() throws Exception {
        loggedIn();
        ClassDataActivity a = start(ClassDataActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        // Each pull (up, down, up) finds one subject more; the list comes whole each time.
        JsonArray subjects = server.store.list("subjects");
        // A copy of the first subject is appended before each pull, so the counts go 4, 5 and 6. A
        // load-more never ends up adding a second copy of the list.
        for (boolean down : new boolean[]{false, true, false}) {
            subjects.add(subjects.get(0).deepCopy());
            // Captured inside the loop so that the wait compares against this pull's count.
            int count = subjects.size();
            pull(laidOut(a.findViewById(R.id.refreshLayout)), down);
            waitFor(() -> rv.getAdapter().getItemCount() == count);
        }
    }
}
