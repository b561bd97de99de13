/*
 * Shows one wrong-answer question as a web page and lets the student mark it as learned. initData
 * reads the page path, w_id and w_type from the extras and the student id from preferences.
 * initView then loads Config.BASE_URL plus that path into the WebView. A Timer started at each
 * page start posts message 2 to mHandler after timeout, which hides the progress dialog and shows
 * the retry view unless onPageFinished cancels it first. Confirming the "我学会了" dialog calls
 * setData, which posts the three ids and closes the screen when the server answers with code 1.
 */
package cyvirix.com.myapplication.ui.activity.home_class;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import cyvirix.com.myapplication.BaseApplication;
import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.ModuleInterface;
import cyvirix.com.myapplication.Utils.PrefrenceUtils;
import cyvirix.com.myapplication.bean.BaseBean;
import cyvirix.com.myapplication.httpUtils.HttpClient;
import cyvirix.com.myapplication.ui.activity.base.BaseActivity;
import cyvirix.com.myapplication.ui.view.AlertDialogInterface;

/**
 * 错题本--》单个错题的题目详情
 */
public class WrongDetailsActivity extends BaseActivity {
    private TextView are_you_sure, onInter;
    private WebView webView;
    private RelativeLayout is_noInter;
    private String web_url, w_id, w_type, student_id;
    private Timer timer;
    /**
     * In milliseconds: a page that has not finished within ten seconds of starting shows the retry
     * view.
     */
    private long timeout = 10000L;
    /**
     * Built on the main thread, so it uses the main looper; the timeout task runs on the Timer's
     * own thread and sends its message here so views are changed only on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 2 is the only code sent, and only by the timeout task.
                case 2:
                    ModuleInterface.getInstance().dismissProgressDialog();
                    is_noInter.setVisibility(View.VISIBLE);
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_wrong_details);
        BaseApplication.getInstance().addActivity(this);
        setPageName("题目详情");
        // Dismissed by onPageFinished or by the timeout message.
        ModuleInterface.getInstance().showProgressDialog(this);
        // initData must come first, because initView loads web_url at once.
        initData();
        initView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.onInter:
                ModuleInterface.getInstance().showProgressDialog(this);
                is_noInter.setVisibility(View.GONE);
                // Reloading starts a fresh page load, so onPageStarted arms a new timeout.
                webView.loadUrl(Config.BASE_URL + web_url);
                break;
        }
    }


    private void initView() {
        onInter = (TextView) findViewById(R.id.onInter);
        onInter.setOnClickListener(this);
        is_noInter = (RelativeLayout) findViewById(R.id.is_noInter);
        webView = (WebView) findViewById(R.id.webView);
        are_you_sure = (TextView) findViewById(R.id.are_you_sure);
        webView.getSettings().setUseWideViewPort(true);// 设置此属性，可任意比例缩放
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d("testTimeout", "onPageStarted...111........");
                super.onPageStarted(view, url, favicon);
                // A new Timer is made for every page start, and the one of an earlier start (a
                // redirect) is cancelled. The field keeps the latest one, which onPageFinished
                // cancels.
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
                TimerTask timeoutTask = new TimerTask() {

                    @Override
                    public void run() {
                        Log.d("testTimeout", "timeout......444.....");
                        Message msg = new Message();
                        msg.what = 2;
                        mHandler.sendMessage(msg);
                        timer.cancel();
                        timer.purge();
                    }
                };

                // The 1 ms period would repeat the task, but run cancels the timer on its first
                // pass, so it fires once, after timeout.
                timer.schedule(timeoutTask, timeout, 1);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ModuleInterface.getInstance().dismissProgressDialog();
                Log.d("testTimeout", "onPageFinished+++++++++++222++++++++++++++");
                Log.d("testTimeout", "+++++++++++333++++++++++++++" + webView.getProgress());
                // A finish with progress below 100 is treated as a failed load and shows the retry
                // view.
                if (webView.getProgress() != 100) {
                    is_noInter.setVisibility(View.VISIBLE);
                }
                // timer was set in onPageStarted, which runs before this callback for each load.
                timer.cancel();
                timer.purge();
            }
        });
        webView.loadUrl(Config.BASE_URL + web_url);
        are_you_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModuleInterface.getInstance().showAlertDialogSetting(WrongDetailsActivity.this, "我学会了", "学会的错题即将被删除，是否继续", "取消", "确定", new AlertDialogInterface() {
                    @Override
                    public void onLeftClickListener(String value, Object object) {
                    }

                    @Override
                    public void onRightClickListener(String value, Object object) {
                        // Only the right button acts; the left one does nothing here.
                        setData();
                    }
                });
            }
        });
    }

    private void setData() {
        Map<String, String> params = new HashMap<>();
        params.put("student_id", student_id);
        params.put("w_id", w_id);
        params.put("w_type", w_type);
        HttpClient.Builder.getGankIOServer().setHideWrong(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("aaa", "123");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("aaa", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // On any other code, or on error, the screen stays open; errors are only
                        // logged.
                        if (baseBean.getCode() == 1) {
                            finish();
                        }
                    }
                });
    }

    private void initData() {
        student_id = PrefrenceUtils.getString(BaseApplication.getContext(), Config.STUDENT_ID);
        Bundle bundle = this.getIntent().getExtras();
        web_url = bundle.getString(Config.WEB_URL);
        w_id = bundle.getString("w_id");
        w_type = bundle.getString("w_type");
    }
}
