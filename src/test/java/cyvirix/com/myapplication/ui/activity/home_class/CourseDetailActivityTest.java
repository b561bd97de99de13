/*
 * Exercises the detail screen of course 501 in subject 2, opened with the extras a row on the
 * course list sends. The first test checks the student's rank, work count, accuracy and score. It
 * also checks that the server store lists student 1001 in the course's read_by, and it checks the
 * six question rows. It then checks which clicks start RankActivity or ExercisesActivity and which
 * start nothing. The second test runs the shared load-more failure and retry check, then edits the
 * stored score and expects a pull to show the new value.
 */
package cyvirix.com.myapplication.ui.activity.home_class;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import org.junit.Test;

import cyvirix.com.myapplication.AppTest;
import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CourseDetailActivityTest extends AppTest {

    /**
     * These extras match those CourseDataActivityTest expects a row click to send, so the screen
     * starts as a real click would leave it.
     */
    private static CourseDetailActivity open() {
        Bundle extras = new Bundle();
        extras.putString("subject_id", "2");
        extras.putString("exam_course_id", "501");
        extras.putString(Config.PAGE_NAME, "两位数乘法");
        return start(CourseDetailActivity.class, extras);
    }

    @Test
    public void showsTheStudentsResultAndTheQuestionsWhichOpenTheirResult() throws Exception {
        loggedIn();
        CourseDetailActivity a = open();
        // A non-empty class_rank is taken as the sign that the first response has been bound; the
        // other fields are read right after it.
        waitFor(() -> text(a.findViewById(R.id.class_rank)).length() > 0);
        assertEquals("两位数乘法", text(a.findViewById(R.id.title_name_txt)));
        assertEquals("4th", text(a.findViewById(R.id.class_rank)));
        assertEquals("4/6", text(a.findViewById(R.id.num_work)));
        assertEquals("75.0%", text(a.findViewById(R.id.accuracy)));
        assertEquals("85", text(a.findViewById(R.id.integral)));
        // The server keeps that the course was seen.
        assertTrue(server.store.find("courses", "id", "501").getAsJsonArray("read_by")
                .contains(new JsonPrimitive(1001)));

        RecyclerView rv = laidOut(a.findViewById(R.id.rv));
        assertEquals(6, rv.getChildCount());
        // Row titles count from one while child indexes count from zero, so child 0 is "第1题".
        assertEquals("第1题", text(rv.getChildAt(0).findViewById(R.id.class_name)));
        assertEquals("单选题", text(rv.getChildAt(0).findViewById(R.id.tv_type)));
        assertEquals("正确率 80.00%", text(rv.getChildAt(0).findViewById(R.id.number_class)));
        assertEquals("未抢答", text(rv.getChildAt(3).findViewById(R.id.left_img)));
        assertEquals("未点名", text(rv.getChildAt(4).findViewById(R.id.left_img)));

        a.findViewById(R.id.rank).performClick();
        Intent rank = nextStarted(a);
        assertEquals(RankActivity.class.getName(), rank.getComponent().getClassName());
        assertEquals("501", rank.getStringExtra("exam_course_id"));

        rv.getChildAt(0).performClick();
        Intent question = nextStarted(a);
        assertEquals(ExercisesActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("5011", question.getStringExtra("st_id"));
        // The title passed on joins the row's number and type with ": ", so "第1题" and "单选题" give
        // "第1题: 单选题".
        assertEquals("第1题: 单选题", question.getStringExtra(Config.PAGE_NAME));

        // 抢答题, 点名题 and a question with need_operated 0 open nothing.
        for (int row = 3; row < 6; row++) {
            rv.getChildAt(row).performClick();
            // A null from nextStarted shows the click started no screen.
            assertNull(nextStarted(a));
        }
    }

    @Test
    public void afterAFailedLoadMoreAndItsRetryLoadingMoreAsksAgain() throws Exception {
        loggedIn();
        CourseDetailActivity a = open();
        // The shared check starts only once integral shows the stored score of 85, so it works on
        // a fully loaded screen.
        waitFor(() -> text(a, R.id.integral).equals("85"));
        loadMoreFailsThenRetry(a);
        // Every page comes with the pupil's result: here a score changed since.
        for (JsonElement result : server.store.find("courses", "id", "501").getAsJsonArray("results")) {
            // Only the result of student 1001 changes; this is the same id the first test expects
            // in read_by.
            if (result.getAsJsonObject().get("student_id").getAsInt() == 1001) {
                result.getAsJsonObject().addProperty("score", 100);
            }
        }
        // The pull comes after the store edit, so integral can reach "100" only through a new
        // request.
        pull(laidOut(a.findViewById(R.id.refreshLayout)), false);
        waitFor(() -> text(a, R.id.integral).equals("100"));
    }
}
