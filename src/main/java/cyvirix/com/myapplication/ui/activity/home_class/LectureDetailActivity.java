/*
 * Shows one weekly lecture album. The album id, subject and title come from the launching intent,
 * and getData fetches the album's practice stats, answer card and videos from the getWeekVideo
 * service. A successful response is posted to mHandler, whose handleMessage fills the views and
 * sets the click listeners. A failure or a code other than 1 shows the no-network layout, whose
 * retry button calls getData again. Up to two videos can be played; each play opens VideoActivity
 * and reports the view through setVideo. Practice opens PracticeActivity in one of two ways: from
 * the button with page_Id -1 and a reload on return, or at a card item's number with no reload.
 */
package cyvirix.com.myapplication.ui.activity.home_class;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import cyvirix.com.myapplication.BaseApplication;
import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.ModuleInterface;
import cyvirix.com.myapplication.Utils.StringUtils;
import cyvirix.com.myapplication.bean.AnswerCardBean;
import cyvirix.com.myapplication.bean.BaseBean;
import cyvirix.com.myapplication.bean.VideoList;
import cyvirix.com.myapplication.bean.WeekVideoBean;
import cyvirix.com.myapplication.httpUtils.HttpClient;
import cyvirix.com.myapplication.ui.activity.base.BaseActivity;
import cyvirix.com.myapplication.ui.adapter.LectureCardListAdapter;
import cyvirix.com.myapplication.ui.view.NoScrollListview;

public class LectureDetailActivity extends BaseActivity implements LectureCardListAdapter.OnItemClickListener {
    private TextView onInter;
    private RelativeLayout is_noInter;
    private TextView is_ques;
    private TextView title_back_btn;
    private TextView name;
    private TextView teacher_name;
    private TextView workName;
    private TextView onePlay;
    private TextView twoPlay;
    private LinearLayout                      linearLayout;
    private NoScrollListview                  listView;
    private TextView                          lookWork;
    private TextView                          num_works, accuracy, integral;
    private String                            type;//学科
    private String                            id;//专辑id
    private String                            paper_id;
    /**
     * Album data from the last handled message, set in handleMessage.
     */
    private WeekVideoBean                     bean;
    private List<VideoList>                   videos;
    private String                            title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_lecture_detail);
        BaseApplication.getInstance().addActivity(this);
        // initData runs before initView but only starts the request. The response is delivered on
        // the main thread after onCreate returns, and by then initView has looked up the views.
        initData();
        initView();
    }

    private void initView() {
        onInter = findViewById(R.id.onInter);
        onInter.setOnClickListener(this);
        is_noInter = findViewById(R.id.is_noInter);
        is_ques = findViewById(R.id.is_ques);
        title_back_btn = findViewById(R.id.title_back_btn);
        title_back_btn.setOnClickListener(this);
        name = findViewById(R.id.name);
        teacher_name = findViewById(R.id.teacher_name);
        workName = findViewById(R.id.workName);
        onePlay = findViewById(R.id.onePlay);
        twoPlay = findViewById(R.id.twoPlay);
        linearLayout = findViewById(R.id.linearLayout);
        listView = findViewById(R.id.listView);
        lookWork = findViewById(R.id.lookWork);
        lookWork.setOnClickListener(this);
        num_works = findViewById(R.id.num_works);
        accuracy = findViewById(R.id.accuracy);
        integral = findViewById(R.id.integral);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.lookWork:
                Bundle bundle = new Bundle();
                bundle.putString(Config.ID, id);
                bundle.putString(Config.Type, type);
                bundle.putString(Config.TITLE_NAME, title);
                // page_Id -1 marks this launch apart from onItemClick, which passes the tapped
                // card number. Request code 0 makes the return refetch the album.
                bundle.putInt("page_Id",-1);
                ModuleInterface.getInstance().startActivityForResult(this, PracticeActivity.class, bundle, 0);
                break;
            case R.id.title_back_btn:
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.onInter:
                is_noInter.setVisibility(View.GONE);
                ModuleInterface.getInstance().showProgressDialog(this);
                getData();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes only from the practice button. Returning from it refetches the
        // album so the stats and card are redrawn from the server.
        if (requestCode == 0) {
            getData();
        }
    }

    private void initData() {
        // Expects the launcher to pass extras with type, id and title, as LectureActivity does;
        // getExtras returns null when none were given.
        Bundle bundle = getIntent().getExtras();
        type = bundle.getString(Config.Type);
        id = bundle.getString(Config.ID);
        title = bundle.getString(Config.TITLE_NAME);
        setPageName(title);

        // This dialog is dismissed by whichever getData callback runs first, onNext or onError.
        ModuleInterface.getInstance().showProgressDialog(this);

        getData();
    }

    /**
     * Returns RESULT_OK so LectureActivity, which started this screen with request code 1111,
     * reloads its list.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    private void getData() {
        // Sends the album id and subject, and handles the response on the main thread.
        HttpClient.Builder.getGankIOServer().getWeekVideo(id, type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<WeekVideoBean>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("aaa", "123");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        is_noInter.setVisibility(View.VISIBLE);
                        Log.e("aaa", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(BaseBean<WeekVideoBean> bean) {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        // Code 1 hands the data to mHandler for display. Any other code shows the
                        // no-network layout so the user can retry.
                        if (bean.getCode() == 1) {
                            Message msg = new Message();
                            msg.obj = bean.getData();
                            msg.what = 1;
                            mHandler.sendMessage(msg);
                        }else{
                            is_noInter.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Created with the no-argument constructor while the activity is constructed on the main
     * thread, so messages run on the main looper. Only what == 1 is handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    bean = (WeekVideoBean) msg.obj;
                    if (bean != null) {
                        name.setText(title);
                        // Shows finished count over practice count, e.g. finish 3 and practice 10
                        // give 3/10.
                        num_works.setText(bean.getInfo().getFinish()+"/"+bean.getPractice());
                        // The accuracy view receives StringUtils.cal of the info time, and the
                        // integral view receives the info accuracy with a percent sign.
                        accuracy.setText(StringUtils.cal(bean.getInfo().getTime(),1));
                        integral.setText(bean.getInfo().getAccuracy()+"%");
                        teacher_name.setText(bean.getGrade_subject());
                        workName.setText("共" + bean.getPractice() + "题");
                        // With no questions the practice button's listener is removed, so tapping
                        // it does nothing.
                        if (bean.getPractice() == 0) {
                            lookWork.setOnClickListener(null);
                        }
                        // An unpracticed album hides the answer card area. A practiced one shows
                        // the attempt count, builds the card list and relabels the button.
                        if (bean.getPractice_status().equals("0")) {
                            //0为没做过,1为做过
                            is_ques.setText("未练习");
                            linearLayout.setVisibility(View.GONE);
                        } else {
                            is_ques.setText("已练习" + bean.getInfo().getNumber() + "次");
                            setCard(bean.getCard());
                            linearLayout.setVisibility(View.VISIBLE);
                            lookWork.setText("再次练习");
                        }
                        // Stored in a field for the click listeners. An album without videos
                        // hides the first slot as well.
                        videos = bean.getList();
                        onePlay.setVisibility(videos.isEmpty() ? View.INVISIBLE : View.VISIBLE);
                        onePlay.setText(videos.isEmpty() ? "" : bean.getList().get(0).getName());
                        // With one video or none the second slot keeps its space but is hidden.
                        // Its listener is cleared so one from an earlier load cannot fire.
                        if (videos.size() <= 1) {
                            twoPlay.setVisibility(View.INVISIBLE);
                            twoPlay.setOnClickListener(null);
                        } else {
                            twoPlay.setVisibility(View.VISIBLE);
                            twoPlay.setText(bean.getList().get(1).getName());
                            twoPlay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("video", videos.get(1).getUrl());
                                    ModuleInterface.getInstance().startActivity(LectureDetailActivity.this, VideoActivity.class, bundle);
                                    setVideo(videos.get(1).getId());
                                }
                            });
                        }
                        // onePlay always gets a listener. It reads videos when clicked, so it uses
                        // the list from the latest load.
                        onePlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle bundle = new Bundle();
                                bundle.putString("video", videos.get(0).getUrl());
                                ModuleInterface.getInstance().startActivity(LectureDetailActivity.this, VideoActivity.class, bundle);
                                setVideo(videos.get(0).getId());
                            }
                        });
                    }
                    break;
            }
        }
    };


    /**
     * 视频播放调用的接口
     */
    private void setVideo(int videoId) {
        // Reports a play of videoId within album id; the int becomes a string by concatenation.
        // The response message and any error are only logged.
        HttpClient.Builder.getGankIOServer().getVideoCount(videoId + "", id).subscribeOn(Schedulers.io())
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
                        Log.e("video", baseBean.getMessage());
                    }
                });
    }


    /**
     * Builds a new adapter on each load, which replaces the old card rows, and routes item taps to
     * onItemClick.
     */
    private void setCard(List<AnswerCardBean> card) {
        LectureCardListAdapter adapter = new LectureCardListAdapter(activity, card);
        listView.setAdapter(adapter);
        adapter.setItemClickListener(this);
    }

    /**
     * The card number becomes page_Id. The screen is started without a request code, so unlike the
     * practice button there is no refetch on return.
     */
    @Override
    public void onItemClick(int number) {
        Bundle bundle = new Bundle();
        bundle.putInt("page_Id", number);
        bundle.putString(Config.TITLE_NAME, title);
        bundle.putString(Config.Type, type);
        bundle.putString(Config.ID, id);
        ModuleInterface.getInstance().startActivity(this, PracticeActivity.class, bundle);
    }
}
