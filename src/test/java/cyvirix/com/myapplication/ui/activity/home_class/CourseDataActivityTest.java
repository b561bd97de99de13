/*
 * Exercises the course list screen for subject "2" against the test server's stored data. One test
 * checks the two rows, their texts and background colour, and the intent a row click starts. After
 * the detail request is sent with the stored access token, a pull refresh must turn the first row
 * gray_30. Another test opens the screen before logging in, expects the is_noInter panel, then
 * logs in and retries through onInter. The third test adds copies to the stored courses before
 * handing the screen to the shared load-more failure check.
 */
package cyvirix.com.myapplication.ui.activity.home_class;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;

import org.junit.Test;

import cyvirix.com.myapplication.AppTest;
import cyvirix.com.myapplication.BaseApplication;
import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.PrefrenceUtils;

import static org.junit.Assert.assertEquals;

public class CourseDataActivityTest extends AppTest {

    /**
     * Every test opens the screen through this helper, so the list request always names subject
     * "2"; the expected titles, counts and times below come from that subject's stored courses.
     */
    private static CourseDataActivity open() {
        Bundle extras = new Bundle();
        extras.putString("subject_id", "2");
        return start(CourseDataActivity.class, extras);
    }

    @Test
    public void listsTheSubjectsCoursesAndACourseOpensItsDetail() throws Exception {
        loggedIn();
        CourseDataActivity a = open();
        RecyclerView rv = a.findViewById(R.id.rv);
        // The adapter fills after the request returns, so rows are counted only once it reports
        // items and rv has gone through laidOut.
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        laidOut(rv);
        assertEquals(2, rv.getChildCount());
        View first = rv.getChildAt(0);
        assertEquals("两位数乘法", text(first.findViewById(R.id.class_name)));
        assertEquals("题目数量: 6", text(first.findViewById(R.id.number_class)));
        assertEquals("上课时间: 2018-03-12 08:00:00", text(first.findViewById(R.id.time_class)));
        assertEquals("认识时间", text(rv.getChildAt(1).findViewById(R.id.class_name)));
        // White marks a course the student has not opened yet; the same row is expected to turn
        // gray_30 after its detail is fetched.
        assertEquals(a.getResources().getColor(R.color.white), ((ColorDrawable) first.getBackground()).getColor());

        first.performClick();
        Intent next = nextStarted(a);
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("subject_id"));
        assertEquals("501", next.getStringExtra("exam_course_id"));
        assertEquals("两位数乘法", next.getStringExtra(Config.PAGE_NAME));

        // The detail seen, a refresh shows the course as read.
        call("coursedata/detail?subject_id=2&exam_course_id=501&page=1",
                PrefrenceUtils.getString(BaseApplication.getContext(), Config.ACCESS_TOKEN));
        // The refresh has to come after the detail call above, because the read mark comes from
        // that request and not from the row click.
        pull(a.findViewById(R.id.refreshLayout), true);
        waitFor(() -> ((ColorDrawable) laidOut(rv).getChildAt(0).getBackground()).getColor()
                == a.getResources().getColor(R.color.gray_30));
        // The refresh replaces the rows instead of appending them, so the count stays at two.
        assertEquals(2, rv.getChildCount());
    }

    @Test
    public void aRefusedRequestShowsThePanelAndRetryLoadsAgain() throws Exception {
        // No loggedIn call comes before this open, so the first request is expected to be refused
        // and the panel shown.
        CourseDataActivity a = open();
        View panel = a.findViewById(R.id.is_noInter);
        waitFor(() -> panel.getVisibility() == View.VISIBLE);

        loggedIn();
        a.findViewById(R.id.onInter).performClick();
        // The panel hides on the click itself, before the reload has finished.
        assertEquals(View.GONE, panel.getVisibility());
        RecyclerView rv = a.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void afterAFailedLoadMoreAndItsRetryTheNextPageLoads() throws Exception {
        JsonArray courses = server.store.list("courses");
        // deepCopy makes each added course its own JsonObject, so a later edit to one copy leaves
        // the others and the original unchanged.
        for (int i = 0; i < 10; i++) {
            courses.add(courses.get(1).deepCopy());
        }
        loggedIn();
        nextPageLoadsAfterAFailedLoadMore(open());
    }
}
