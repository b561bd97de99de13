/*
 * Tests WeeklyDetailActivity, started with a course id and name. It shows the course, up to two
 * video slots that start VideoActivity, and a question set whose lookWork button starts
 * WeeklyWorkActivity. With one video the second slot is hidden; with none, both are. A set without
 * questions opens nothing.
 */
package cyvirix.com.myapplication.ui.activity.home_class;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonArray;

import org.junit.Test;

import cyvirix.com.myapplication.AppTest;
import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class WeeklyDetailActivityTest extends AppTest {

    private static WeeklyDetailActivity detail(String course, String name) throws Exception {
        Bundle extras = new Bundle();
        extras.putString("course_id", course);
        extras.putString(Config.PAGE_NAME, name);
        WeeklyDetailActivity a = start(WeeklyDetailActivity.class, extras);
        // The name view is filled from the loaded course, so this wait marks when the details have
        // arrived.
        waitFor(() -> text(a, R.id.name).equals(name));
        return a;
    }

    @Test
    public void showsTheCourseItsVideosAndItsQuestionSet() throws Exception {
        loggedIn();
        WeeklyDetailActivity a = detail("301", "两位数乘两位数");
        assertEquals("张老师", text(a, R.id.teacher_name));
        assertEquals("2024-05-13 19:00:00", text(a, R.id.time));
        assertEquals("两位数乘两位数小测", text(a, R.id.workName));
        // The count label shows the number of questions in the set, three for this course.
        assertEquals("共3题", text(a, R.id.num_work));
        assertEquals("2024-05-19 22:00:00", text(a, R.id.deadline));
        // The second slot shows the second video's title, and tapping it starts VideoActivity with
        // that video's file.
        assertEquals("两位数乘两位数（下）", text(a, R.id.twoPlay));
        a.findViewById(R.id.twoPlay).performClick();
        Intent video = nextStarted(a);
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getStringExtra("video").endsWith("/files/lecture_603.mp4"));
        a.findViewById(R.id.lookWork).performClick();
        Intent work = nextStarted(a);
        assertEquals(WeeklyWorkActivity.class.getName(), work.getComponent().getClassName());
        // lookWork passes the set's paper id as "paper_id".
        assertEquals("901", work.getStringExtra("paper_id"));

        // One video and a set without questions: no second slot, lookWork opens nothing.
        WeeklyDetailActivity one = detail("311", "古诗三首");
        assertEquals("共0题", text(one, R.id.num_work));
        assertEquals(View.INVISIBLE, one.findViewById(R.id.twoPlay).getVisibility());
        one.findViewById(R.id.onePlay).performClick();
        assertTrue(nextStarted(one).getStringExtra("video").endsWith("/files/lecture_601.mp4"));
        one.findViewById(R.id.lookWork).performClick();
        // A set without questions starts nothing, so no intent is recorded.
        assertNull(nextStarted(one));

        // No video: neither slot shows.
        server.store.find("module_courses", "id", "311").add("videos", new JsonArray());
        // The stored course's videos were replaced with an empty array before reopening; both
        // slots are INVISIBLE, not GONE.
        WeeklyDetailActivity none = detail("311", "古诗三首");
        assertEquals(View.INVISIBLE, none.findViewById(R.id.onePlay).getVisibility());
        assertEquals(View.INVISIBLE, none.findViewById(R.id.twoPlay).getVisibility());
    }
}
