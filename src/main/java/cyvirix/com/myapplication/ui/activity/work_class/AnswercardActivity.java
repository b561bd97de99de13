/*
 * Shows the answer card of one student homework, keeps a per-second clock of time spent, and lets
 * the student jump back to a question or submit the whole homework. onCreate wires the views, then
 * initData reads the homework id and starting seconds from the intent, starts the clock and
 * requests the card. Network callbacks and timer ticks do not touch views; they post Messages to
 * mHandler, which updates the list and the clock text or closes screens. usedTime is shared: the
 * timer thread increments it and setData reads it when submitting.
 */
package cyvirix.com.myapplication.ui.activity.work_class;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import cyvirix.com.myapplication.BaseApplication;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.ModuleInterface;
import cyvirix.com.myapplication.Utils.StringUtils;
import cyvirix.com.myapplication.bean.BaseBean;
import cyvirix.com.myapplication.bean.CardBean;
import cyvirix.com.myapplication.bean.QuesCardList;
import cyvirix.com.myapplication.httpUtils.HttpClient;
import cyvirix.com.myapplication.ui.activity.base.BaseActivity;
import cyvirix.com.myapplication.ui.adapter.ListViewAdapter;
import cyvirix.com.myapplication.ui.view.AlertDialogInterface;

public class AnswercardActivity extends BaseActivity implements ListViewAdapter.OnItemClickListener {
    /**
     * Completion flag from the card response. 0 makes submit ask for confirmation first, and any
     * other value submits directly. It stays 0 until the card arrives.
     */
    private int homeworkStatus;
    ListView listview;
    /**
     * Message codes for mHandler: SUCCESS carries a CardBean and MULTISUCCESS the submit response.
     * Clock ticks use the literal 1000.
     */
    public static final int SUCCESS = 0;
    public static final int MULTISUCCESS = 1;
    private String student_homework_id;
    private List<QuesCardList> list;
    TextView lefttBtn;
    TextView submit;
    TextView title_back_btn;

    /**
     * 定时器
     */
    private Timer timer = null;
    // 定时任务
    private TimerTask timerTask = null;
    //读秒
    private int usedTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_answercard);
        BaseApplication.getInstance().addActivity(this);
        this.activity = this;//传递
        setPageName("答题卡");
        initView();
        initData();
    }

    /**
     * Built with the no-argument constructor while the activity is created, so it is bound to the
     * main thread's looper and handles every message there, including those sent from the timer
     * and network threads.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    CardBean bean = (CardBean) msg.obj;
                    homeworkStatus = bean.getHomeworkStatus();
                    list = bean.getList();
                    // The adapter is attached only when rows exist, so an empty card leaves the
                    // list without an adapter.
                    if (list.size() > 0) {
                        ListViewAdapter adapter = new ListViewAdapter(activity, list);
                        listview.setAdapter(adapter);
                        adapter.setItemClickListener(AnswercardActivity.this);
                    }
                    break;
                case 1000:
                    //读秒
                    lefttBtn.setText(StringUtils.cal(msg.arg1, 1));
                    startTime();
                    break;
                case MULTISUCCESS:
                    BaseBean baseBean = (BaseBean) msg.obj;
                    // Code 1 means the submission was accepted. The white board, the start page
                    // (through their static instances) and this card are then all closed. The
                    // server message is shown as a toast in either case.
                    if (baseBean.getCode() == 1) {
                        WhiteBoardActivity.instance.finish();
                        StartWorkActivity.instance.finish();
                        activity.finish();//关闭
                    }
                    ModuleInterface.getInstance().showToast(AnswercardActivity.this, baseBean.getMessage());
                    break;
            }
        }
    };

    /**
     * Schedules one single-shot task one second ahead and reuses the same Timer. The handler calls
     * this again on every tick, so the chain is tick, handler, startTime. usedTime is incremented
     * on the timer thread.
     */
    private void startTime() {
        if (timer == null) {
            timer = new Timer();
        }
        // Each tick needs a fresh TimerTask, because java.util.Timer refuses a task object that
        // has already been scheduled.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                usedTime++;
                Message message = Message.obtain();
                message.arg1 = usedTime;
                message.what = 1000;
                mHandler.sendMessage(message);
            }
        };
        timer.schedule(timerTask, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The clock stops with the screen: the timer is cancelled and its queued tick dropped.
        timer.cancel();
        mHandler.removeMessages(1000);
    }

    private void initView() {
        listview = (ListView) findViewById(R.id.recycler_view);
        lefttBtn = (TextView) findViewById(R.id.lefttBtn);
        lefttBtn.setVisibility(View.VISIBLE);
        submit = (TextView) findViewById(R.id.submit);
        title_back_btn = (TextView) findViewById(R.id.title_back_btn);
        submit.setOnClickListener(this);
        title_back_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // Status 0 asks through a dialog. Its cancel side does nothing, and only its
                // confirm side submits.
                if (homeworkStatus == 0) {
                    ModuleInterface.getInstance().showAlertDialogSetting(this, "提交作业", "作业未做完，是否继续提交", "取消", "确定", new AlertDialogInterface() {
                        @Override
                        public void onLeftClickListener(String object, Object data) {

                        }

                        @Override
                        public void onRightClickListener(String object, Object data) {
                            setData();
                        }
                    });
                } else {
                    setData();
                }
                break;
            case R.id.title_back_btn:
                finish();
                break;
        }
    }
    /**
     * 将字符串包装为 text/plain 请求体
     *
     * @param value
     * @return
     */
    public static RequestBody toRequestBody(String value) {
        // setData wraps each of its form values this way.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    private void setData() {
        // used_time is the counter at the moment of submit. A screen opened with 120 seconds and
        // left for 30 ticks sends "150". submission is always "1".
        Map<String, RequestBody> params = new HashMap<>();
        params.put("student_homework_id", toRequestBody(student_homework_id));
        params.put("used_time", toRequestBody(String.valueOf(usedTime)));
        params.put("submission", toRequestBody("1"));
        HttpClient.Builder.getGankIOServer().setAnswer(params)
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("aaa", "123");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("aaa", String.valueOf(e.getMessage()));
                    }

                    // The response goes to mHandler as MULTISUCCESS, so closing screens and the
                    // toast happen in handleMessage. Failures are only logged.
                    @Override
                    public void onNext(BaseBean baseBean) {
                        Message msg = new Message();
                        msg.obj = baseBean;
                        msg.what = MULTISUCCESS;
                        mHandler.sendMessage(msg);
                    }
                });
    }

    private void initData() {
        // The launching intent must carry extras. A missing used_time reads as 0, and the clock
        // then starts from zero.
        Bundle bundle = getIntent().getExtras();
        student_homework_id = bundle.getString("student_homework_id");
        usedTime = bundle.getInt("used_time");
        // The clock starts before the card request, so time keeps counting while the card loads.
        startTime();
        HttpClient.Builder.getGankIOServer().getQuestion_Card(student_homework_id, "-1")
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<CardBean>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("aaa", "123");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("aaa", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(BaseBean<CardBean> baseBean) {
                        // Only code 1 delivers the card. Any other code shows the server message
                        // and leaves the list empty.
                        if (baseBean.getCode() == 1) {
                            Message msg = new Message();
                            msg.obj = baseBean.getData();
                            msg.what = SUCCESS;
                            mHandler.sendMessage(msg);
                        } else {
                            ModuleInterface.getInstance().showToast(AnswercardActivity.this, baseBean.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onItemClick(int position) {
        // This intent is not a new launch. It is returned with RESULT_OK to the screen that
        // started this one for a result.
        Intent intent = new Intent();
        intent.setClass(activity, WhiteBoardActivity.class);
        // The zero-based row position goes back as "Questions_id".
        intent.putExtra("Questions_id", position);
        setResult(RESULT_OK, intent);
        finish();
    }

}
