/*
 * Shows a web page in a WebView, with the page title taken from the Config.PAGE_NAME extra and the
 * address from the "web_uri" extra. The address is used as is when StringUtils accepts it as an
 * http URL. Otherwise it is appended to Config.BASE_URL.
 */
package cyvirix.com.myapplication.ui.activity.home_class;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cyvirix.com.myapplication.BaseApplication;
import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.StringUtils;
import cyvirix.com.myapplication.ui.activity.base.BaseActivity;

public class WeekWebActivity extends BaseActivity {
    private String web_uri;
    private  String title;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this,R.layout.activity_web_view);
        BaseApplication.getInstance().addActivity(this);
        init();
    }

    private void init() {
        // The extras bundle is used directly, so the launching intent must supply it; both values
        // are read from it.
        Bundle bundle=getIntent().getExtras();
        web_uri=bundle.getString("web_uri");
        title=bundle.getString(Config.PAGE_NAME);
        setPageName(title);
        webView= (WebView) findViewById(R.id.webView);
        // A value that is not an http URL is treated as a path and appended to the API's base
        // URL. For example, "week/1.html" loads under that host.
        if (StringUtils.isHttpUrl(web_uri)){
            webView.loadUrl(web_uri);
        }else {
            webView.loadUrl(Config.BASE_URL+web_uri);
        }
        // The settings are applied to the same WebView after loadUrl has been called. They turn on
        // wide viewport, overview-mode scaling and JavaScript.
        WebSettings webSettings = webView.getSettings();
//设置WebView属性，能够执行Javascript脚本
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
    }
}
