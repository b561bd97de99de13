/*
 * Robolectric tests for the wrong-question detail screen. The first test goes from a list row to
 * the detail page and checks that the WebView loads the page named by the row's extras and that
 * the page served there holds the question. It then marks the question learned and confirms that
 * the server's list loses its id. The second test drives the WebViewClient by hand to show that a
 * restarted load cancels the timeout of the earlier start.
 */
package cyvirix.com.myapplication.ui.activity.home_class;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WrongDetailsActivityTest extends WrongBookScreensTest {

    @Test
    public void showsTheQuestionsPageAndLearningItHidesIt() throws Exception {
        String token = session();
        WrongListActivity list = wrongList();
        // Row 1 is the second entry, and clicking it must pass id "2" and type "2" to the next
        // screen.
        row(list.findViewById(R.id.rv), 1, R.id.tv_html).performClick();
        Intent next = nextStarted(list);
        assertEquals("2", next.getStringExtra("w_id"));
        assertEquals("2", next.getStringExtra("w_type"));

        WrongDetailsActivity a = start(WrongDetailsActivity.class, next.getExtras());
        String url = shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl();
        // The loaded address is the base URL joined with the WEB_URL extra, so the detail screen
        // adds nothing of its own to it.
        assertEquals(Config.BASE_URL + next.getStringExtra(Config.WEB_URL), url);
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("计算: (-4) × 6 = ?"));
        }

        a.findViewById(R.id.are_you_sure).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn2).performClick();
        waitFor(a::isFinishing);
        // Id 2 is missing from the ids string the server now returns for this subject, while 1 and
        // 3 to 12 remain.
        assertEquals("1,3,4,5,6,7,8,9,10,11,12", call("wrongbook/lorelist?subject_id=2&d_type=3&page=1", token)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("ids").getAsString());
    }

    @Test
    public void aPageThatStartsAgainKeepsOnlyItsLatestTimeout() throws Exception {
        Bundle extras = new Bundle();
        extras.putString(Config.WEB_URL, "files/wrong_1.html");
        WrongDetailsActivity a = start(WrongDetailsActivity.class, extras);
        WebView web = a.findViewById(R.id.webView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The first start times out after 50 ms, the second (a redirect) after a minute.
        Field timeout = WrongDetailsActivity.class.getDeclaredField("timeout");
        timeout.setAccessible(true);
        timeout.set(a, 50L);
        client.onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        timeout.set(a, 60000L);
        client.onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        // Waits four times the short timeout, then runs whatever reached the main looper; had the
        // first timeout survived, the no-network view would now be visible.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, a.findViewById(R.id.is_noInter).getVisibility());
        client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
    }
}
