/*
 * Tests CommentListActivity for Type "4", with the server's "today" fixed so that records placed
 * by days_ago fall on known days. The first page shows ten rows and a load-more adds the remaining
 * two. Resuming the screen reloads page 1. A refresh over an empty record list empties the list,
 * and restoring the records brings it back. The row helper flattens a row's item, teacher, time
 * and score into one string for comparison.
 */
package cyvirix.com.myapplication.ui.activity.home_class;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import cyvirix.com.myapplication.AppTest;
import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;

import static org.junit.Assert.assertEquals;

public class CommentListActivityTest extends AppTest {

    /** The row's texts: item, teacher, time and score (or "-" when hidden). */
    private static String row(RecyclerView rv, int position) {
        // The list is laid out on every call so that a view holder exists for the position.
        View row = laidOut(rv).findViewHolderForAdapterPosition(position).itemView;
        TextView num = row.findViewById(R.id.tv_num);
        // A hidden score shows as "-", as for a teacher's comment with no points.
        return ((TextView) row.findViewById(R.id.tv_context)).getText() + " " + ((TextView) row.findViewById(R.id.tv_context_th)).getText()
                + " " + ((TextView) row.findViewById(R.id.tv_time)).getText() + " " + (num.getVisibility() == View.VISIBLE ? num.getText() : "-");
    }

    /** The term's comments, seen on a Wednesday, once both answers to page 1 are in. */
    private static CommentListActivity open() throws InterruptedException {
        // The fixed day also decides which period, and so which records, the list covers.
        server.store.data.addProperty("today", "2025-05-14");
        Bundle extras = new Bundle();
        extras.putString(Config.Type, "4");
        CommentListActivity a = start(CommentListActivity.class, extras);
        // Page 1 is asked for on create and on resume: both answers are in.
        waitFor(() -> ShadowLog.getLogsForTag("aaa").stream().filter(log -> log.msg.equals("123")).count() >= 2);
        return a;
    }

    @Test
    public void listsThePeriodsCommentsPagedWithPhotosAndReloadsOnResume() throws Exception {
        // The same setup as open, but kept as a controller so that the screen can be paused and
        // resumed later.
        server.store.data.addProperty("today", "2025-05-14");
        loggedIn();
        Bundle extras = new Bundle();
        extras.putString(Config.Type, "4");
        ActivityController<CommentListActivity> screen = Robolectric.buildActivity(CommentListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class).putExtras(extras)).setup();
        RecyclerView rv = screen.get().findViewById(R.id.rv);
        // The first page holds ten rows.
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        assertEquals("课堂讲话 由李老师点评 2025-05-14 15:00 -1分", row(rv, 0));
        assertEquals("全班本周值日认真 由张老师点评全班 2025-05-12 16:00 -", row(rv, 3));
        // A score's icon (row 0) and a comment's teacher photo (row 3), both from the stand-in.
        for (int position : new int[]{0, 3}) {
            ImageView photo = laidOut(rv).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.xc_photo);
            waitFor(() -> photo.getDrawable() != null);
        }

        // A load-more adds the second page of two rows, twelve rows in all, with the oldest record
        // last.
        pull(screen.get().findViewById(R.id.refreshLayout), false);
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        assertEquals("考试进步 由张老师点评 2025-02-13 09:00 3分", row(rv, 11));

        // The new record has days_ago 0 and a time of 18:00, the latest in the period, so it must
        // head the reloaded list.
        server.store.list("score_records").add(new JsonParser().parse("{\"student_id\": 1001, \"days_ago\": 0, \"time\": \"18:00\","
                + " \"category_id\": 1, \"item\": \"帮助同学\", \"score\": 1, \"teacher_id\": 2, \"icon\": \"a1\"}"));
        // The resume reloads page 1, so the list drops back to ten rows with the new record first.
        screen.pause().resume();
        waitFor(() -> rv.getAdapter().getItemCount() == 10 && row(rv, 0).startsWith("帮助同学"));
    }

    @Test
    public void aRefreshToAnEmptyPeriodEmptiesTheListAndEnds() throws Exception {
        loggedIn();
        CommentListActivity a = open();
        RecyclerView rv = a.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        JsonArray records = server.store.list("score_records");
        // The records are swapped for an empty array; the original is kept so that it can be put
        // back.
        server.store.data.add("score_records", new JsonArray());
        pull(a.findViewById(R.id.refreshLayout), true);
        // The refresh over no records clears the list rather than keeping the old rows.
        waitFor(() -> rv.getAdapter().getItemCount() == 0);
        server.store.data.add("score_records", records);
        pull(a.findViewById(R.id.refreshLayout), true);
        // With the records restored, a refresh brings the ten-row first page back.
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
    }

    @Test
    public void afterAFailedLoadMoreAndItsRetryTheNextPageLoads() throws Exception {
        loggedIn();
        // The shared helper: ten rows in, a failed load-more and its retry, then a pull that
        // reaches twelve rows.
        nextPageLoadsAfterAFailedLoadMore(open());
    }
}
