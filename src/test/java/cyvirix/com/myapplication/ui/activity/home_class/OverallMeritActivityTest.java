/*
 * Exercises the overall merit screen with the server's today fixed before each test. Chart slices
 * are turned into their integer value and hex colour, so whole slice lists compare as strings. The
 * first test checks the weekly plus and minus totals, the blue and red slices, the category grid
 * and the CommentListActivity start with Type "2". The second test logs in as another account
 * after a refused load and switches to the day view. There an empty day shows one yellow slice and
 * a centre text of "0".
 */
package cyvirix.com.myapplication.ui.activity.home_class;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import cyvirix.com.myapplication.AppTest;
import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

import static org.junit.Assert.assertEquals;

public class OverallMeritActivityTest extends AppTest {

    /**
     * Runs before each test, so both tests read week and day totals for the same fixed date, which
     * is a Wednesday.
     */
    @Before
    public void wednesday() {
        server.store.data.addProperty("today", "2025-05-14");
    }

    private static PieChartData chart(OverallMeritActivity a) {
        return ((PieChartView) a.findViewById(R.id.pie_chart)).getPieChartData();
    }

    /** Each slice as "value colour". */
    private static List<String> slices(OverallMeritActivity a) {
        List<String> out = new ArrayList<>();
        for (SliceValue slice : chart(a).getValues()) {
            // The cast to int turns a value such as 5.0 into "5"; colours print as unsigned hex of
            // the ARGB int, as Integer.toHexString(Color.BLUE) does in the expected lists.
            out.add((int) slice.getValue() + " " + Integer.toHexString(slice.getColor()));
        }
        return out;
    }

    @Test
    public void opensOnTheWeekWithItsChartCategoriesAndComments() throws Exception {
        loggedIn();
        OverallMeritActivity a = start(OverallMeritActivity.class, null);
        View page = a.getWindow().getDecorView();
        // The comment count in tv_dp is the sign the load has finished; the other texts are read
        // at once after it.
        waitFor(() -> text(page, R.id.tv_dp).equals("点评记录(4条)"));
        assertEquals("王小明综合评价", text(page, R.id.title_name_txt));
        assertEquals("5分", text(page, R.id.tv_jia_num));
        assertEquals("-1分", text(page, R.id.tv_jian_num));
        // The centre value is the sum of both totals: 5 + (-1) = 4.
        assertEquals("4", chart(a).getCenterText1());
        assertEquals("本周得分", chart(a).getCenterText2());
        assertEquals(List.of("5 " + Integer.toHexString(Color.BLUE), "-1 " + Integer.toHexString(Color.RED)), slices(a));

        GridView grid = a.findViewById(R.id.gridView_one);
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            cells.add(text(cell, R.id.tv_name) + " " + text(cell, R.id.tv_score));
        }
        // The category scores add up to the same total: 2 - 1 + 0 + 3 = 4.
        assertEquals(List.of("学习习惯 2分", "课堂纪律 -1分", "文明礼仪 0分", "体育锻炼 3分"), cells);

        a.findViewById(R.id.tv_dp).performClick();
        Intent next = nextStarted(a);
        assertEquals(CommentListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra(Config.Type));
    }

    @Test
    public void aRefusalShowsThePanelRetryLoadsAndAnEmptyDayIsOneYellowSlice() throws Exception {
        OverallMeritActivity a = start(OverallMeritActivity.class, null);
        View page = a.getWindow().getDecorView();
        View panel = a.findViewById(R.id.is_noInter);
        waitFor(() -> panel.getVisibility() == View.VISIBLE);

        // A second account, whose week holds 2 plus points and two comments, is used only after
        // the refused load.
        loggedIn("13900000002", "654321");
        a.findViewById(R.id.onInter).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        waitFor(() -> text(page, R.id.tv_dp).equals("点评记录(2条)"));
        assertEquals("2分", text(page, R.id.tv_jia_num));

        // mHomeHomeRb switches the chart to today; the wait's condition is the centre label
        // turning into "今日得分".
        a.findViewById(R.id.mHomeHomeRb).performClick();
        waitFor(() -> "今日得分".equals(chart(a).getCenterText2()));
        // With nothing scored today, the chart holds a single yellow slice of value 1 while the
        // centre text still reads "0".
        assertEquals(List.of("1 " + Integer.toHexString(Color.YELLOW)), slices(a));
        assertEquals("0", chart(a).getCenterText1());
        assertEquals("0分", text(page, R.id.tv_jia_num));
        assertEquals("点评记录(0条)", text(page, R.id.tv_dp));
        a.findViewById(R.id.tv_dp).performClick();
        // In the day view the comment list opens with Type "1", where the week view passed "2".
        assertEquals("1", nextStarted(a).getStringExtra(Config.Type));
    }
}
