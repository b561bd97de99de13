/*
 * Opens the result screen of homework 102 and checks its rank, time, score and per-question
 * labels, and that a question's label opens its web page. It also checks that a refused request
 * shows a retry panel, which reloads the result once the user is logged in.
 */
package cyvirix.com.myapplication.ui.activity.work_class;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import cyvirix.com.myapplication.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WorkShowActivityTest extends WorkTest {

    private static WorkShowActivity open() {
        return start(WorkShowActivity.class, extras("workId", 102, "homeworkName", "数学作业二"));
    }

    @Test
    public void theResultShowsRankTimeAndEachQuestionsPage() throws Exception {
        loggedIn();
        WorkShowActivity a = open();
        // The rank text is waited for as the sign that the result has loaded.
        waitFor(() -> text(a, R.id.tv_blank).equals("1th"));
        assertEquals("数学作业二", text(a, R.id.title_name_txt));
        assertEquals("10分0秒", text(a, R.id.tv_time));
        assertEquals("3/3", text(a, R.id.tv_num));
        assertEquals("100%", text(a, R.id.textView12));

        ListView rows = laidOut(a.findViewById(R.id.recycler_view));
        List<View> cells = all(rows, R.id.text);
        assertEquals(Arrays.asList("1", "2", "3"), texts(rows, R.id.text));
        // Green labels mark right answers, and yellow marks the partly right second question.
        assertEquals(R.drawable.shape_label_lv, background(cells.get(0)));
        assertEquals(R.drawable.shape_label_yellow, background(cells.get(1)));
        assertEquals(R.drawable.shape_label_lv, background(cells.get(2)));
        cells.get(1).performClick();
        Intent web = nextStarted(a);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The page address is fetched straight from the test server to check the rendered
        // question, the student's answer and its verdict.
        try (InputStream page = new URL(web.getStringExtra("web_uri")).openStream()) {
            String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("下列哪些数是偶数") && html.contains("你的答案：A<") && html.contains("部分正确"));
        }
    }

    @Test
    public void aRefusedRequestShowsThePanelAndOnInterRetries() throws Exception {
        // The user is not logged in yet, so the request is refused and the no-network panel shows.
        WorkShowActivity a = open();
        View panel = a.findViewById(R.id.is_noInter);
        waitFor(() -> panel.getVisibility() == View.VISIBLE);
        loggedIn();
        a.findViewById(R.id.onInter).performClick();
        // The panel hides at the click, before the reload completes.
        assertEquals(View.GONE, panel.getVisibility());
        waitFor(() -> text(a, R.id.tv_blank).equals("1th"));
    }
}
