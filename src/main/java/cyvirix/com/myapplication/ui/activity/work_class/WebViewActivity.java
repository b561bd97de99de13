/*
 * Shows a web page named by the "web_uri" extra. A full HTTP address, as judged by
 * StringUtils.isHttpUrl, loads as given, and anything else is appended to a fixed base address.
 * The view then uses a wide viewport, zoomed out to fit, with JavaScript on.
 */
package cyvirix.com.myapplication.ui.activity.work_class;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cyvirix.com.myapplication.BaseApplication;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.StringUtils;
import cyvirix.com.myapplication.ui.activity.base.BaseActivity;

public class WebViewActivity extends BaseActivity {
    private String web_uri;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_web_view);
        BaseApplication.getInstance().addActivity(this);
        init();
    }

    private void init() {
        // The launching intent must carry extras.
        web_uri = getIntent().getExtras().getString("web_uri");
        webView = (WebView) findViewById(R.id.webView);
        if (StringUtils.isHttpUrl(web_uri)) {
            webView.loadUrl(web_uri);
        } else {
            webView.loadUrl("http://api.homework-host.example/" + web_uri);
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
    }
}
