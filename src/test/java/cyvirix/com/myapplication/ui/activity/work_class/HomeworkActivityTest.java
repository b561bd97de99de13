/*
 * Drives the monthly homework list against the test server. Page 1 loads as month groups, and a
 * pull appends page 2. Each row opens the start screen or the result screen according to its
 * status, and coming back reloads page 1. A second test binds one row holder to several items in
 * turn, to show that each binding resets what the previous one set.
 */
package cyvirix.com.myapplication.ui.activity.work_class;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.bean.CZWorkList;
import cyvirix.com.myapplication.bean.WorkList;
import cyvirix.com.myapplication.ui.adapter.HomeworkListAdapter;
import cyvirix.com.myapplication.ui.adapter.WorkItemAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class HomeworkActivityTest extends WorkTest {

    @Test
    public void monthsArePagedWithTheirStatusAndOpenTheRightScreen() throws Exception {
        loggedIn();
        // A controller is kept so the test can later step the screen through pause, stop and
        // restart by hand.
        ActivityController<HomeworkActivity> c = Robolectric.buildActivity(HomeworkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeworkActivity.class)
                        .putExtras(extras("ClassName", "数学", "subject_id", "2"))).setup();
        HomeworkActivity a = c.get();
        RecyclerView rv = a.findViewById(R.id.rv);
        // Five adapter items are five month groups; the status labels checked below belong to the
        // homework rows nested inside them, ten on page 1.
        waitFor(() -> rv.getAdapter().getItemCount() == 5);
        assertEquals("数学作业", text(a, R.id.title_name_txt));
        laidOut(rv);
        assertEquals(Arrays.asList("2030年06月", "2030年05月", "2024年06月", "2024年05月", "2024年04月"), texts(rv, R.id.subject_name));
        // Rows with no status text are not yet handed in; the eighth to tenth rows carry the
        // awaiting-review, score and overdue labels.
        assertEquals(Arrays.asList("", "", "", "", "", "", "", "待批阅", "正确率67%", "逾期未交"), texts(rv, R.id.type));

        pull(a.findViewById(R.id.refreshLayout), false);
        // Seven groups after the pull means page 2 was appended to page 1 rather than replacing
        // it.
        waitFor(() -> rv.getAdapter().getItemCount() == 7);
        laidOut(rv);
        // Page 2 goes on with April, whose header is not repeated.
        assertEquals("2024年03月", texts(rv, R.id.subject_name).get(5));
        assertEquals(Arrays.asList("逾期未交", "逾期未交", "正确率100%"), texts(rv, R.id.type).subList(9, 12));
        assertEquals("数学作业五", texts(rv, R.id.workName).get(11));

        // Index 8 is the row labelled with a 67% score, so a graded homework opens the result
        // screen with its id and name.
        all(rv, R.id.onItemClick).get(8).performClick();
        Intent show = nextStarted(a);
        assertEquals(WorkShowActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(102, show.getIntExtra("workId", 0));
        assertEquals("数学作业二", show.getStringExtra("homeworkName"));
        // Index 0 has no status, so it opens the start screen instead.
        all(rv, R.id.onItemClick).get(0).performClick();
        Intent start = nextStarted(a);
        assertEquals(StartWorkActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(101, start.getIntExtra("workId", 0));

        // Handed in meanwhile: coming back reloads page 1.
        studentHomework(101).addProperty("status", 1);
        // Going through restart is what makes the list load again. The wait needs both five
        // groups, showing the appended page is gone, and the new status on the first row.
        c.pause().stop().restart().start().resume();
        waitFor(() -> rv.getAdapter().getItemCount() == 5 && "待批阅".equals(texts(laidOut(rv), R.id.type).get(0)));
    }

    @Test
    public void aReboundRowKeepsNoStylingNorItemsOfItsRowBefore() throws Exception {
        loggedIn();
        HomeworkActivity a = start(HomeworkActivity.class, extras("ClassName", "数学", "subject_id", "2"));
        // Default status, overdue (-1) and graded (2) are bound one after another into the same
        // holder, as a recycled row would be.
        WorkList unsent = new WorkList(), overdue = new WorkList(), graded = new WorkList();
        overdue.setHomeworkStatus(-1);
        graded.setHomeworkStatus(2);
        WorkItemAdapter items = new WorkItemAdapter(a, Arrays.asList(unsent, overdue, graded));
        RecyclerView.ViewHolder row = items.createViewHolder(new FrameLayout(a), 0);
        for (int i = 0; i < 3; i++) {
            items.bindViewHolder(row, i);
        }
        // After the graded item, the time colour and the status background must not keep what the
        // overdue binding set.
        assertEquals(a.getResources().getColor(R.color.gray_99), ((TextView) row.itemView.findViewById(R.id.time)).getCurrentTextColor());
        assertNull(row.itemView.findViewById(R.id.type).getBackground());

        CZWorkList month = new CZWorkList(), empty = new CZWorkList();
        month.setList(Arrays.asList(unsent));
        empty.setList(new ArrayList<>());
        HomeworkListAdapter months = new HomeworkListAdapter(a, Arrays.asList(month, empty));
        RecyclerView.ViewHolder group = months.createViewHolder(new FrameLayout(a), 0);
        months.bindViewHolder(group, 0);
        months.bindViewHolder(group, 1);
        // Binding the empty month must clear the nested list adapter that the first month set.
        assertNull(((RecyclerView) group.itemView.findViewById(R.id.rv)).getAdapter());
    }
}
