/*
 * Runs a timed practice session. The question list for the id and type from the launching intent
 * is fetched through HttpClient and shown one question per page in a ViewPager, starting at
 * page_Id. A one-second counter in tv_time starts as soon as the views are bound and runs until
 * the activity is destroyed or the minute count passes 99. Pages steer the pager through local
 * broadcasts, which the receiver maps to jumpToNext or jumpToPage. Leaving by the back key or the
 * title button asks for confirmation, then clears the stored answers for every loaded question and
 * Config.work before finishing.
 */
package cyvirix.com.myapplication.ui.activity.home_class;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import cyvirix.com.myapplication.BaseApplication;
import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.ModuleInterface;
import cyvirix.com.myapplication.Utils.PrefrenceUtils;
import cyvirix.com.myapplication.Utils.StatusBarUtil;
import cyvirix.com.myapplication.bean.BaseBean;
import cyvirix.com.myapplication.bean.PracticeBean;
import cyvirix.com.myapplication.httpUtils.HttpClient;
import cyvirix.com.myapplication.ui.adapter.MyPagerAdapter;
import cyvirix.com.myapplication.ui.view.AlertDialogInterface;

/**
 * Acts as its own View.OnClickListener, which the title back button uses.
 */
public class PracticeActivity extends FragmentActivity implements View.OnClickListener {

    private TextView tv_number, counts, center_textview;
    private CheckedTextView tv_time;
    private TextView tv_type;
    private TextView title_back_btn;
    /**
     * Static handle to the most recently created instance, assigned in onCreate, which lets other
     * code reach currentIndex or getTime.
     */
    public static PracticeActivity instance = null;
    private String type, id, title;
    private ViewPager vp;
    /**
     * Updated only by onPageSelected. The initial jump to page_Id happens before that listener is
     * attached, so this stays 0 until the next page change.
     */
    public int currentIndex = 0;
    private int page_Id = 0;
    private RelativeLayout relativeLayout2;
    /**
     * Number of questions in the loaded list. It stays 0 until data arrives, so exiting earlier
     * clears no stored answers.
     */
    private int size;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColorNoTranslucent(this, ContextCompat.getColor(this, R.color.colorTheme));
        setContentView(R.layout.activity_practice);
        BaseApplication.getInstance().addActivity(this);
        instance = this;
        initView();
        initData();
    }

    private void initView() {
        center_textview = (TextView) findViewById(R.id.center_textview);
        tv_type = (TextView) findViewById(R.id.tv_type);
        counts = (TextView) findViewById(R.id.counts);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_time = (CheckedTextView) findViewById(R.id.tv_time);
        tv_time.setVisibility(View.VISIBLE);
        // The counter starts before the pager or question data exist, so time measures from screen
        // creation, not from when questions appear.
        startCounter();
        vp = (ViewPager) findViewById(R.id.view_pager);
        relativeLayout2 = (RelativeLayout) findViewById(R.id.relativeLayout2);
        title_back_btn = (TextView) findViewById(R.id.title_back_btn);
        title_back_btn.setVisibility(View.VISIBLE);
        title_back_btn.setOnClickListener(this);
        // Registered here and unregistered in onDestroy, so the receiver lives for the activity's
        // lifetime.
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.leyikao.jumptonext");
        filter.addAction("com.leyikao.jumptopage");
        lbm.registerReceiver(mMessageReceiver, filter);
    }

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int index = 0;
            // Only the two registered actions reach this receiver; jumptopage falls back to page 0
            // when the index extra is missing.
            if (intent.getAction().equals("com.leyikao.jumptonext")) {
                jumpToNext();
            } else if (intent.getAction().equals("com.leyikao.jumptopage")) {
                index = intent.getIntExtra("index", 0);
                jumpToPage(index);

            }
        }

    };

    /**
     * time is the elapsed-second count returned by getTime; second, minute and iTime hold its
     * split into display digits.
     */
    int time = 0;
    int second = 0;
    int minute = 0;
    String timeStr = "00:00";
    int iTime[] = {0, 0, 0, 0};
    /**
     * Each tick adds one second and re-posts itself after 1000 ms, so the chain runs from
     * startCounter until onDestroy removes it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    time++;
                    // Example: time 75 gives second 15 and minute 1. That takes the second branch
                    // and fills iTime with 0, 1, 1, 5, shown as "01:15".
                    second = time % 60;
                    minute = time / 60;
                    // At time 6000, minute reaches 100, so nothing is drawn or re-posted. The
                    // display stays at 99:59 and time stops at 6000.
                    if (minute <= 99) {
                        if (second < 10 && minute < 10) {
                            iTime[0] = 0;
                            iTime[1] = minute;
                            iTime[2] = 0;
                            iTime[3] = second;
                        } else if (second >= 10 && minute < 10) {
                            iTime[0] = 0;
                            iTime[1] = minute;
                            // Subtracting 48, the code of '0', turns a digit character into its
                            // value; the branches split a two-digit number into tens and units.
                            iTime[2] = ("" + second).charAt(0) - 48;
                            iTime[3] = ("" + second).charAt(1) - 48;
                        } else if (second < 10 && minute >= 10) {
                            iTime[0] = ("" + minute).charAt(0) - 48;
                            iTime[1] = ("" + minute).charAt(1) - 48;
                            iTime[2] = 0;
                            iTime[3] = second;
                        } else if (second >= 10 && minute >= 10) {
                            iTime[0] = ("" + minute).charAt(0) - 48;
                            iTime[1] = ("" + minute).charAt(1) - 48;
                            iTime[2] = ("" + second).charAt(0) - 48;
                            iTime[3] = ("" + second).charAt(1) - 48;
                        }
                        tv_time.setText("" + iTime[0] + iTime[1] + ":" + iTime[2] + iTime[3]);
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
            }
        }
    };
    private void startCounter() {
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    public int getTime() {
        return time;
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        // Removing all pending messages with a null token ends the tick chain, so no update
        // reaches the destroyed views.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void jumpToNext() {
        int position = vp.getCurrentItem();
        // ViewPager clamps the target to its last page, so a jump past the end stays on the final
        // page.
        vp.setCurrentItem(position + 1);
    }

    public void jumpToPage(int index) {
        vp.setCurrentItem(index);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back action with a confirmation. The left callback is empty, and
        // the exit happens only in the right button's callback.
        ModuleInterface.getInstance().showAlertDialogSetting(this, "", "未完成练习将不记录作答结果，是否继续", "取消", "确定", new AlertDialogInterface() {
            @Override
            public void onLeftClickListener(String text, Object object) {
            }

            @Override
            public void onRightClickListener(String text, Object object) {
                // The exit is posted to the main queue, so it runs after the dialog callback
                // returns.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Writes null for keys ANSWER_SET+0 through ANSWER_SET+(size-1), one per
                        // loaded question; with size 3, that is the keys ending 0, 1 and 2.
                        for (int i = 0; i < size; i++) {
                            PrefrenceUtils.saveString(PracticeActivity.this, Config.ANSWER_SET + i, null);
                        }
                        Config.work.clear();
                        Intent intent = new Intent();
                        // Unlike the title button path, the back-key path reports RESULT_OK to the
                        // caller before finishing.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_btn:
                // Same confirmation and cleanup as onBackPressed, except that no result is set
                // before finish.
                ModuleInterface.getInstance().showAlertDialogSetting(this, "", "未完成练习将不记录作答结果，是否继续", "取消", "确定", new AlertDialogInterface() {
                    @Override
                    public void onLeftClickListener(String text, Object object) {
                    }

                    @Override
                    public void onRightClickListener(String text, Object object) {
                        Handler handler = new Handler();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < size; i++) {
                                    PrefrenceUtils.saveString(PracticeActivity.this, Config.ANSWER_SET + i, null);
                                }
                                Config.work.clear();
                                finish();
                            }
                        });
                    }
                });
                break;
        }
    }


    private void initData() {
        Bundle bundle = getIntent().getExtras();
        type = bundle.getString(Config.Type);
        id = bundle.getString(Config.ID);
        title = bundle.getString(Config.TITLE_NAME);
        // page_Id -1 means start at the first question. Any other value, including the 0 getInt
        // returns when the key is absent, is a zero-based start shown one-based: page_Id 4
        // displays "5/".
        if (bundle.getInt("page_Id") == -1) {
            page_Id = 0;
            tv_number.setText("1/");
        } else {
            this.page_Id = bundle.getInt("page_Id");
            tv_number.setText((page_Id + 1) + "/");
        }
        ModuleInterface.getInstance().showProgressDialog(this);
        center_textview.setText(title);
        // The dialog shown above is closed in both onNext and onError of getData.
        getData();
    }

    /**
     * 获取练习题接口
     */
    private void getData() {
        HttpClient.Builder.getGankIOServer().getPractice(id, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<PracticeBean>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("aaa", "123");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error only the dialog is closed; the pager stays empty and nothing
                        // retries.
                        ModuleInterface.getInstance().dismissProgressDialog();
                        Log.e("aaa", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(BaseBean<PracticeBean> bean) {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        // A code other than 1 leaves the pager without an adapter.
                        if (bean.getCode() == 1) {
                            Message msg = new Message();
                            msg.obj = bean.getData();
                            msg.what = 1;
                            mHandler.sendMessage(msg);
                        }
                    }
                });
    }

    /**
     * Receives the PracticeBean from getData's onNext and builds the pager on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    final PracticeBean bean = (PracticeBean) msg.obj;
                    // An empty or missing list leaves the screen untouched. The type label is
                    // the starting question's, at page_Id.
                    if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                        // page_Id must be below the list size. isopt "1" labels a single-choice
                        // question (单选题); anything else is labelled multiple-choice (多选题).
                        if (bean.getList().get(page_Id).getIsopt().equals("1")) {
                            tv_type.setText("单选题");
                        } else {
                            tv_type.setText("多选题");
                        }
                        counts.setText(bean.getCount() + "");
                        size = bean.getList().size();
                        // The adapter gets the full list plus type and id, and the listener below
                        // reads the same bean, captured as final.
                        vp.setAdapter(new MyPagerAdapter(PracticeActivity.this, getSupportFragmentManager(), bean.getList(), type, id));
                        // This jump runs before the change listener is attached, so it updates
                        // neither currentIndex nor the header; the header was already set above
                        // from page_Id.
                        vp.setCurrentItem(page_Id);
                        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                            }

                            @Override
                            public void onPageSelected(int position) {
                                currentIndex = position;
                                // Positions past the last question index hide the question header
                                // and title the page 答题卡 (answer sheet); with 10 questions,
                                // position 10 onward takes this branch.
                                if (position > bean.getList().size() - 1) {
                                    relativeLayout2.setVisibility(View.GONE);
                                    center_textview.setText("答题卡");
                                } else {
                                    relativeLayout2.setVisibility(View.VISIBLE);
                                    center_textview.setText(title);
                                    // The header count is one-based, matching the format set in
                                    // initData.
                                    tv_number.setText((position + 1) + "/");
                                    if (bean.getList().get(currentIndex).getIsopt().equals("1")) {
                                        tv_type.setText("单选题");
                                    } else {
                                        tv_type.setText("多选题");
                                    }
                                }
                            }
                        });
                    }
                    break;
            }
        }
    };
}
