/*
 * Checks which URL WeekWebActivity loads from its "web_uri" extra, and that it shows the page name
 * as its title.
 */
package cyvirix.com.myapplication.ui.activity.home_class;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;

import cyvirix.com.myapplication.AppTest;
import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WeekWebActivityTest extends AppTest {

    /**
     * Each call starts a new activity, asserts its title, and returns the WebView's last loaded
     * URL.
     */
    private static String loaded(String uri) {
        Bundle extras = new Bundle();
        extras.putString("web_uri", uri);
        extras.putString(Config.PAGE_NAME, "课程介绍");
        WeekWebActivity a = start(WeekWebActivity.class, extras);
        assertEquals("课程介绍", ((TextView) a.findViewById(R.id.title_name_txt)).getText().toString());
        return shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void loadsAnHttpUrlAsGivenAndAPathUnderTheApisBaseUrl() {
        assertEquals("https://example.org/week/1.html", loaded("https://example.org/week/1.html"));
        // A path without a scheme is joined straight onto Config.BASE_URL, with no separator added
        // in between.
        assertEquals(Config.BASE_URL + "week/1.html", loaded("week/1.html"));
    }
}
