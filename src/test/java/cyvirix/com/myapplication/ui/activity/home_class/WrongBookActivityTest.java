/*
 * Tests WrongBookActivity, started with a subject's name and id. It lists knowledge points with
 * their wrong-question counts and narrows them with the lefttBtn time filter. A tap starts
 * WrongListActivity with the point's question ids. The tests also cover a question older than the
 * year filter, empty filter ranges, a failed pull, and a subject with no wrong questions.
 */
package cyvirix.com.myapplication.ui.activity.home_class;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;

import static org.junit.Assert.assertEquals;

public class WrongBookActivityTest extends WrongBookScreensTest {

    @Test
    public void listsTheKnowledgePointsFiltersByTimeAndOpensOne() throws Exception {
        session();
        WrongBookActivity a = start(WrongBookActivity.class, subject("数学", 2));
        RecyclerView rv = a.findViewById(R.id.rv);
        waitFor(() -> rows(rv) == 2);
        assertEquals("有理数的运算", text(rv, 0, R.id.name));
        // The count label puts the number before its text, two questions for row 1.
        assertEquals("2道错题", text(rv, 1, R.id.count));

        TextView filter = a.findViewById(R.id.lefttBtn);
        assertEquals("全部", filter.getText().toString());
        // Choice 1 of the drop-down relabels the filter and leaves one row, holding four
        // questions.
        choose(filter, 1);
        waitFor(() -> rows(rv) == 1);
        assertEquals("近一月", filter.getText().toString());
        assertEquals("4道错题", text(rv, 0, R.id.count));

        item(rv, 0).performClick();
        Intent next = nextStarted(a);
        assertEquals(WrongListActivity.class.getName(), next.getComponent().getClassName());
        // The tapped point passes its question ids joined by commas, the session's student id, the
        // subject id, and data_type 1 after filter choice 1, where lore() uses 3 for all time.
        assertEquals("1,2,3,4", next.getStringExtra("ids"));
        assertEquals("1001", next.getStringExtra(Config.STUDENT_ID));
        assertEquals("有理数的运算", next.getStringExtra(Config.PAGE_NAME));
        assertEquals(2, next.getIntExtra(Config.SUBJECT_ID, 0));
        assertEquals(1, next.getIntExtra("data_type", -1));
    }

    @Test
    public void theYearLeavesOlderQuestionsOutAndDataAfterAnEmptyRangeShowsTheList() throws Exception {
        session();
        // Question 14 is moved 400 days back before the screen opens.
        server.store.find("wrong_questions", "id", "14").addProperty("days", 400);
        WrongBookActivity a = start(WrongBookActivity.class, subject("数学", 2));
        RecyclerView rv = a.findViewById(R.id.rv);
        waitFor(() -> rows(rv) == 2);
        assertEquals("2道错题", text(rv, 1, R.id.count));
        TextView filter = a.findViewById(R.id.lefttBtn);
        choose(filter, 4);
        // With the year filter (choice 4), that question drops out and row 1 goes from two
        // questions to one.
        waitFor(() -> "1道错题".equals(text(rv, 1, R.id.count)));
        // Then the shared empty-range steps run, expecting two rows once data is back.
        emptyChoicesThenData(a, filter, 2);
    }

    @Test
    public void aFailedPullLetsTheNextPullLoad() throws Exception {
        session();
        // A refresh with the server down shows the panel, and the next refresh, with every
        // question learned, empties the list.
        failedPullThenPull(start(WrongBookActivity.class, subject("数学", 2)));
    }

    @Test
    public void aSubjectWithoutWrongQuestionsShowsTheEmptyView() throws Exception {
        session();
        WrongBookActivity a = start(WrongBookActivity.class, subject("英语", 3));
        waitFor(() -> a.findViewById(R.id.img).getVisibility() == View.VISIBLE);
        // When the empty image shows, the is_gone view is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.is_gone).getVisibility());
    }
}
