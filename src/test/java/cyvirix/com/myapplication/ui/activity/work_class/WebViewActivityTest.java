/*
 * Checks which URL the web screen hands its WebView: a full http address is loaded as given, and a
 * relative path is prefixed with the homework host.
 */
package cyvirix.com.myapplication.ui.activity.work_class;

import android.webkit.WebView;

import org.junit.Test;

import cyvirix.com.myapplication.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WebViewActivityTest extends WorkTest {

    private static String loaded(String uri) {
        WebViewActivity a = start(WebViewActivity.class, extras("web_uri", uri));
        // Robolectric's WebView shadow records the last URL that was passed to load.
        return shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void anHttpUrlLoadsAsGivenAnyOtherUnderTheHomeworkHost() {
        assertEquals("http://127.0.0.1:8080/files/page.html", loaded("http://127.0.0.1:8080/files/page.html"));
        assertEquals("http://api.homework-host.example/question/7", loaded("question/7"));
    }
}
