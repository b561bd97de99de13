/*
 * Shows the answer card for one practice session and submits it. initData reads id, type and a
 * starting second count from the intent extras, then asks the server for the card items. A reply
 * with code 1 is passed through mHandler, which fills the ListView if it has at least one item. In
 * parallel, handler ticks once a second, adds to that count and shows it as mm:ss on lefttBtn;
 * submitting sends the current count. A successful submit, or tapping an item to reopen
 * PracticeActivity at that position, finishes both PracticeActivity.instance and this activity.
 */
package cyvirix.com.myapplication.ui.activity.home_class;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import cyvirix.com.myapplication.BaseApplication;
import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.ModuleInterface;
import cyvirix.com.myapplication.bean.AnswerCardBean;
import cyvirix.com.myapplication.bean.BaseBean;
import cyvirix.com.myapplication.httpUtils.HttpClient;
import cyvirix.com.myapplication.ui.activity.base.BaseActivity;
import cyvirix.com.myapplication.ui.adapter.CardListAdapter;

public class CardActivity extends BaseActivity implements CardListAdapter.OnItemClickListener {
    /**
     * The msg.what that mHandler treats as a loaded card list.
     */
    public static final int MULTISUCCESS = 1;
    TextView title_back_btn;
    TextView submit;
    TextView lefttBtn;
    ListView listview;
    private String id;
    private String type;
    /**
     * Elapsed seconds. It starts from the TIME_NUM extra, so the clock continues from the practice
     * screen rather than from zero, and it is the value sent on submit.
     */
    private int time = 0;
    int second = 0;
    int minute = 0;
    String timeStr = "00:00";
    /**
     * The four digits shown as m m : s s, rebuilt on each tick.
     */
    int[] iTime = {0, 0, 0, 0};


    /**
     * The once-a-second clock: each what == 1 message adds a second, redraws the label and posts
     * the next message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    time++;
                    // Example: time 605 gives minute 10 and second 5, so the third branch below
                    // fills iTime with 1, 0, 0, 5 and the label shows 10:05.
                    second = time % 60;
                    minute = time / 60;
                    // Once the count reaches 6000 seconds (minute 100), the label is not updated
                    // and no further tick is posted, so the clock stops at 99:59.
                    if (minute <= 99) {
                        Log.e("秒数", second + "1111111111总秒数" + time);
                        // split minutes and seconds into single digits (mm:ss)
                        if (second < 10 && minute < 10) {
                            iTime[0] = 0;
                            iTime[1] = minute;
                            iTime[2] = 0;
                            iTime[3] = second;
                        } else if (second >= 10 && minute < 10) {
                            iTime[0] = 0;
                            iTime[1] = minute;
                            // Subtracting 48, the code of '0', turns a digit character into its
                            // number; for second 37 this yields 3 and 7.
                            iTime[2] = ((second + "").charAt(0)) - 48;
                            iTime[3] = ((second + "").charAt(1)) - 48;
                        } else if (second < 10 && minute >= 10) {
                            iTime[0] = ((minute + "").charAt(0)) - 48;
                            iTime[1] = ((minute + "").charAt(1)) - 48;
                            iTime[2] = 0;
                            iTime[3] = second;
                        } else if (second >= 10 && minute >= 10) {
                            iTime[0] = ((minute + "").charAt(0)) - 48;
                            iTime[1] = ((minute + "").charAt(1)) - 48;
                            iTime[2] = ((second + "").charAt(0)) - 48;
                            iTime[3] = ((second + "").charAt(1)) - 48;
                        }
                        lefttBtn.setText(iTime[0] + "" + iTime[1] + ":" + iTime[2] + "" + iTime[3]);
                        // Each tick schedules the next, so the clock runs only as long as this
                        // chain is unbroken.
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                }
                break;
                default: {
                }
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_card);
        BaseApplication.getInstance().addActivity(this);
        setPageName("答题卡");
        initData();
        // initView runs after getData has started the request. The reply is delivered on the main
        // thread, so it arrives only after onCreate returns and listview has been assigned.
        initView();

    }


    private void initView() {
        listview = (ListView) findViewById(R.id.recycler_view);
        lefttBtn = (TextView) findViewById(R.id.lefttBtn);
        lefttBtn.setVisibility(View.VISIBLE);
        startCounter();
        submit = (TextView) findViewById(R.id.submit);
        title_back_btn = (TextView) findViewById(R.id.title_back_btn);
        submit.setOnClickListener(this);
        title_back_btn.setOnClickListener(this);
    }


    /*
     *  开始计时
     */

    private void startCounter() {
        // The first tick comes one second after the view is set up.
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    protected void onDestroy() {
        // Drops any pending tick, so the clock stops posting and stops updating lefttBtn once the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        type = bundle.getString(Config.Type);
        id = bundle.getString(Config.ID);
        // Bundle.getInt gives 0 when the key is absent, which starts the clock at 00:00.
        time = bundle.getInt(Config.TIME_NUM);
        getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.submit:
                setSubmit();
                break;
        }
    }

    private void setSubmit() {
        // The elapsed seconds go to the server as a decimal string together with the session id
        // and type.
        HttpClient.Builder.getGankIOServer().setSubmit(id, type, time + "").subscribeOn(Schedulers.io())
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
                        if (baseBean.getCode() == 1) {
                            Log.e("aaa", baseBean.getMessage());
                            // Only a reply with code 1 closes the practice screen and this card.
                            // Any other reply, or an error, leaves both open.
                            PracticeActivity.instance.finish();
                            finish();
                        }
                    }
                });
    }

    private void getData() {
        HttpClient.Builder.getGankIOServer().setCard(id, type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<AnswerCardBean>>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("aaa", "123");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("aaa", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(BaseBean<List<AnswerCardBean>> baseBean) {
                        if (baseBean.getCode() == 1) {
                            Message msg = new Message();
                            // The item list is handed to mHandler in msg.obj and cast back there.
                            msg.obj = baseBean.getData();
                            msg.what = MULTISUCCESS;
                            mHandler.sendMessage(msg);
                        }
                    }
                });
    }


    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MULTISUCCESS: {
                    List<AnswerCardBean> cards = (List<AnswerCardBean>) msg.obj;
                    //创建适配器
                    if (cards.size() > 0) {
                        CardListAdapter adapter = new CardListAdapter(activity, cards);
                        listview.setAdapter(adapter);
                        adapter.setItemClickListener(CardActivity.this);
                    }
                }
                break;
            }
        }
    };


    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putString(Config.ID, id);
        bundle.putString(Config.Type, type);
        // PracticeActivity receives the tapped position as page_Id, together with the same id and
        // type.
        bundle.putInt("page_Id", position);
        ModuleInterface.getInstance().startActivity(this, PracticeActivity.class, bundle);
        // The old practice screen and this card are both closed, so only the newly started
        // PracticeActivity remains.
        PracticeActivity.instance.finish();
        finish();
    }
}
