/*
 * Runs a timed practice session: onCreate tints the status bar, binds the views, starts a
 * one-second elapsed-time counter and registers a local broadcast receiver, then initData reads
 * the practice id, title and starting page from the intent and getData fetches the questions. The
 * network result is handed through mHandler to the main thread, where it fills a ViewPager of
 * question pages and keeps the header (question number, choice-type label, title) in step with the
 * selected page. Other components can move the pager by broadcasting the jump-to-next or
 * jump-to-page actions. Leaving by the back key or the title button asks for confirmation, then
 * wipes the stored per-question answers and the shared Config.work collection.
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
import cyvirix.com.myapplication.ui.adapter.AutoPagerAdapter;
import cyvirix.com.myapplication.ui.view.AlertDialogInterface;

public class AutoPracticeActivity extends FragmentActivity implements View.OnClickListener {
    private TextView center_textview;
    private TextView tv_type;
    private TextView tv_number;
    private CheckedTextView tv_time;
    private ViewPager vp;
    private String id;
    private String type;
    private String title;
    private TextView counts;

    private RelativeLayout relativeLayout2;
    public int currentIndex = 0;
    private int page_Id = 0;

    int time = 0;
    int second = 0;
    int minute = 0;
    String timeStr = "00:00";
    /**
     * Four display digits, minutes tens and units then seconds tens and units, rebuilt on each
     * tick.
     */
    int[] iTime = new int[]{0, 0, 0, 0};

    // Ticks once per second and shows the elapsed time as mm:ss, up to 99 minutes
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // time counts whole seconds since startCounter; e.g. time 754 gives minute 12
                    // and second 34, so the fourth branch fills iTime with 1, 2, 3, 4 and the
                    // label reads 12:34, while time 65 takes the first branch and reads 01:05.
                    time++;
                    second = time % 60;
                    minute = time / 60;
                    // Once time reaches 6000 the minute is 100, so nothing is shown or
                    // rescheduled; the label stays at 99:59 and the counter stops.
                    if (minute <= 99) {
                        if (second < 10 && minute < 10) {
                            iTime[0] = 0;
                            iTime[1] = minute;
                            iTime[2] = 0;
                            iTime[3] = second;
                        } else if (second >= 10 && minute < 10) {
                            iTime[0] = 0;
                            iTime[1] = minute;
                            iTime[2] = ("" + second).charAt(0) - '0';
                            iTime[3] = ("" + second).charAt(1) - '0';
                        } else if (second < 10 && minute >= 10) {
                            iTime[0] = ("" + minute).charAt(0) - '0';
                            iTime[1] = ("" + minute).charAt(1) - '0';
                            iTime[2] = 0;
                            iTime[3] = second;
                        } else if (second >= 10 && minute >= 10) {
                            iTime[0] = ("" + minute).charAt(0) - '0';
                            iTime[1] = ("" + minute).charAt(1) - '0';
                            iTime[2] = ("" + second).charAt(0) - '0';
                            iTime[3] = ("" + second).charAt(1) - '0';
                        }

                        tv_time.setText("" + iTime[0] + iTime[1] + ":" + iTime[2] + iTime[3]);

                        // Each tick schedules the next, so the counter runs as a self-repeating
                        // message chain until onDestroy removes the pending messages.
                        handler.sendEmptyMessageDelayed(1, 1000);

                    }

                    break;
            }
        }
    };
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both actions arrive through LocalBroadcastManager, registered in initView;
            // jump-to-page reads its target from the index extra and falls back to page 0 when it
            // is absent.
            if (intent.getAction().equals("com.leyikao.jumptonext")) {
                jumpToNext();
                return;
            }
            if (intent.getAction().equals("com.leyikao.jumptopage")) {
                int index = intent.getIntExtra("index", 0);
                jumpToPage(index);
            }
        }
    };
    private TextView title_back_btn;
    /**
     * Number of questions in the loaded list; it stays 0 until data arrives, so quitting earlier
     * clears no stored answers.
     */
    private int size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        StatusBarUtil.setColorNoTranslucent(this, ContextCompat.getColor(this, R.color.colorTheme));
        setContentView(R.layout.activity_practice);
        BaseApplication.getInstance().addActivity(this);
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
        // The counter starts as soon as the views are bound, before the question data has loaded.
        startCounter();
        vp = (ViewPager) findViewById(R.id.view_pager);
        relativeLayout2 = (RelativeLayout) findViewById(R.id.relativeLayout2);
        title_back_btn = (TextView) findViewById(R.id.title_back_btn);
        title_back_btn.setVisibility(View.VISIBLE);
        title_back_btn.setOnClickListener(this);
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.leyikao.jumptonext");
        filter.addAction("com.leyikao.jumptopage");
        // Registered here and unregistered in onDestroy, which also clears the timer messages so
        // that no tick runs after the activity is gone.
        lbm.registerReceiver(mMessageReceiver, filter);
    }

    private void startCounter() {
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Elapsed whole seconds of the session counter.
     */
    public int getTime() {
        return time;
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        lbm.unregisterReceiver(mMessageReceiver);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void jumpToNext() {
        int position = vp.getCurrentItem();
        // ViewPager clamps an index past its last page, so a jump-to-next on the final page stays
        // there.
        vp.setCurrentItem(position + 1);
    }

    public void jumpToPage(int index) {
        vp.setCurrentItem(index);
    }


    @Override
    public void onBackPressed() {
        // The back key does not finish directly: only the dialog's confirm (right) button discards
        // the session, and cancelling leaves the activity as it is.
        ModuleInterface.getInstance().showAlertDialogSetting(AutoPracticeActivity.this, "", "未完成练习将不记录作答结果，是否继续", "取消", "确定", new AlertDialogInterface() {
            @Override
            public void onLeftClickListener(String text, Object object) {
            }

            @Override
            public void onRightClickListener(String text, Object object) {
                Handler handler = new Handler();
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // Clears the answer stored under the key ANSWER_SET + i for each i from 0
                        // to size - 1, then empties the shared Config.work collection before
                        // returning RESULT_OK to the caller.
                        for (int i = 0; i < size; i++) {
                            PrefrenceUtils.saveString(AutoPracticeActivity.this, Config.ANSWER_SET + i, null);
                        }

                        Config.work.clear();
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_btn:
                // Same confirm-and-discard path as onBackPressed, except that no result is set
                // before finishing.
                ModuleInterface.getInstance().showAlertDialogSetting(AutoPracticeActivity.this, "", "未完成练习将不记录作答结果，是否继续", "取消", "确定", new AlertDialogInterface() {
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
                                    PrefrenceUtils.saveString(AutoPracticeActivity.this, Config.ANSWER_SET + i, null);
                                }

                                Config.work.clear();
                                finish();
                            }
                        });
                    }
                });
                break;

            default:
                break;
        }
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString(Config.ID);
        title = bundle.getString(Config.TITLE_NAME);

        // A page_Id of -1 means start at the first question, and getInt also returns 0 when the
        // extra is missing. The label is one-based, so a page_Id of 4 shows 5/.
        if (bundle.getInt("page_Id") == -1) {
            page_Id = 0;
            tv_number.setText("1/");
        } else {
            page_Id = bundle.getInt("page_Id");
            tv_number.setText((page_Id + 1) + "/");

        }
        // The progress dialog stays up until getData's onNext or onError dismisses it.
        ModuleInterface.getInstance().showProgressDialog(this);
        center_textview.setText(title);
        getData();
    }

    private void getData() {
        // The request runs on an io thread and its callbacks on the main thread; onNext forwards
        // only responses with code 1 to mHandler, as message 1 carrying the PracticeBean.
        HttpClient.Builder.getGankIOServer().getAutoPractice(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<PracticeBean>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("aaa", "123");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        Log.e("aaa", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(BaseBean<PracticeBean> bean) {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        // Any other code only dismisses the dialog, leaving the pager empty.
                        if (bean.getCode() == 1) {
                            Message msg = new Message();
                            msg.obj = bean.getData();
                            msg.what = 1;
                            mHandler.sendMessage(msg);
                        }
                    }
                });
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    final PracticeBean bean = (PracticeBean) msg.obj;
                    // An empty or missing list leaves the pager without an adapter; otherwise
                    // page_Id must be a valid index into the list.
                    if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                        // The starting question, at page_Id, is labelled: an isopt of "1" as single
                        // choice, and anything else as multiple choice.
                        if (bean.getList().get(page_Id).getIsopt().equals("1")) {
                            tv_type.setText("单选题");
                        } else {
                            tv_type.setText("多选题");
                        }
                        counts.setText(bean.getCount() + "");
                        // size is recorded here so that the quit handlers know how many stored
                        // answers to clear.
                        size = bean.getList().size();
                        vp.setAdapter(new AutoPagerAdapter(AutoPracticeActivity.this, getSupportFragmentManager(), bean.getList(), type, id));
                        // The listener is attached after the initial setCurrentItem, so the header
                        // for the starting page comes from the code above rather than from
                        // onPageSelected.
                        vp.setCurrentItem(page_Id);
                        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageSelected(int position) {

                                currentIndex = position;

                                // A position past the last question index is the answer-card page,
                                // so the question header row is hidden and the title switches.
                                // With 10 questions, for example, position 10 takes this branch,
                                // and positions 0 to 9 show 1/ to 10/.
                                if (position > bean.getList().size() - 1) {
                                    relativeLayout2.setVisibility(View.GONE);
                                    center_textview.setText("答题卡");
                                } else {
                                    relativeLayout2.setVisibility(View.VISIBLE);
                                    center_textview.setText(title);
                                    tv_number.setText((position + 1) + "/");
                                    if (bean.getList().get(currentIndex).getIsopt().equals("1")) {
                                        tv_type.setText("单选题");
                                    } else {
                                        tv_type.setText("多选题");
                                    }
                                }
                            }

                            @Override
                            public void onPageScrolled(int position,
                                                       float positionOffset, int positionOffsetPixels) {
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                            }
                        });
                    }
                    break;

            }
        }
    };
}
