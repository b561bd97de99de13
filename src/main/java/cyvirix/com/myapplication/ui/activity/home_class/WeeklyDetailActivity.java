/*
 * Shows one course's details: name, teacher, start time, its question set, and up to two video
 * links. initData reads the course id and title from the extras, shows the progress dialog and
 * starts the request; initView then binds the views. A successful response is posted to mHandler
 * as a what=1 Message. The handler fills the text views, stores videos, paper_id and
 * questionCount, and wires the play slots to open VideoActivity with a video URL. lookWork opens
 * WeeklyWorkActivity with paper_id when the set has questions, and the retry button fetches the
 * detail again.
 */
package cyvirix.com.myapplication.ui.activity.home_class;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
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
import cyvirix.com.myapplication.bean.BaseBean;
import cyvirix.com.myapplication.bean.VideosBean;
import cyvirix.com.myapplication.bean.WeeklyDetailBean;
import cyvirix.com.myapplication.httpUtils.HttpClient;
import cyvirix.com.myapplication.ui.activity.base.BaseActivity;

public class WeeklyDetailActivity extends BaseActivity{
    private RelativeLayout is_noInter;
    private  String pageName;
    private  String id;
    private TextView name,teacher_name,time,workName,num_work,deadline;
    private TextView onInter;
    /**
     * Kept as a field so the play listeners read the list at click time; each response replaces
     * it.
     */
    private List<VideosBean> videos;
    private  String paper_id;
    /**
     * Package-private and 0 by default, so lookWork does nothing until a response with questions
     * arrives.
     */
    int questionCount;
    private TextView onePlay;
    private TextView twoPlay;
    /**
     * The no-argument Handler uses the Looper of the thread that creates the activity, so
     * handleMessage runs on the main thread along with the views it updates.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 1:
                    // Only what 1 is handled, and a null data object leaves every view unchanged.
                    WeeklyDetailBean bean= (WeeklyDetailBean) msg.obj;
                    if (bean!=null){
                        name.setText(bean.getName());
                        teacher_name.setText(bean.getTeacher_name());
                        time.setText(bean.getStart_time());
                        workName.setText(bean.getQsets().getName());
                        // questionCount keeps the total so lookWork can skip an empty set. It
                        // stays 0 until data arrives.
                        questionCount=bean.getQsets().getTotal_num();
                        num_work.setText("共"+bean.getQsets().getTotal_num()+"题");
                        deadline.setText(bean.getQsets().getDeadline());
                        videos=bean.getVideos();
                        // paper_id is stored as a string with +"" so it can go straight into the
                        // "paper_id" extra.
                        paper_id=bean.getQsets().getPaper_id()+"";
                        // A course without videos hides the first slot as well.
                        onePlay.setVisibility(videos.isEmpty() ? View.INVISIBLE : View.VISIBLE);
                        onePlay.setText(videos.isEmpty() ? "" : bean.getVideos().get(0).getName());
                        // With a single video or none, the second slot is hidden but keeps its
                        // space. Its listener is also cleared, so a reload cannot leave an old
                        // click target behind.
                        if (videos.size()<=1) {
                            twoPlay.setVisibility(View.INVISIBLE);
                            twoPlay.setOnClickListener(null);
                        }else {
                            twoPlay.setVisibility(View.VISIBLE);
                            twoPlay.setText(bean.getVideos().get(1).getName());
                            // The listener reads videos.get(1) when clicked, so it uses the
                            // field's list at that moment.
                            twoPlay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle=new Bundle();
                                    bundle.putString("video",videos.get(1).getUrl());
                                    ModuleInterface.getInstance().startActivity(WeeklyDetailActivity.this,VideoActivity.class,bundle);
                                }
                            });
                        }
                                // The first slot's listener is set on every response, even when
                                // the list is empty; it reads videos.get(0) at click time.
                                onePlay.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Bundle bundle=new Bundle();
                                        bundle.putString("video",videos.get(0).getUrl());
                                        ModuleInterface.getInstance().startActivity(WeeklyDetailActivity.this,VideoActivity.class,bundle);
                                    }
                                });

                    }

                    break;
            }}};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this,R.layout.activity_weekly_detail);
        BaseApplication.getInstance().addActivity(this);
        // initData starts the request before initView finds the views. That order holds because
        // the result is delivered on the main thread, only after onCreate has returned, and is
        // then posted once more to mHandler.
        initData();
        initView();
    }

    private void initView() {
        onInter = (TextView) findViewById(R.id.onInter);
        onInter.setOnClickListener(this);
        is_noInter = (RelativeLayout) findViewById(R.id.is_noInter);
        name= (TextView) findViewById(R.id.name);
        teacher_name= (TextView) findViewById(R.id.teacher_name);
        time= (TextView) findViewById(R.id.time);
        workName= (TextView) findViewById(R.id.workName);
        num_work= (TextView) findViewById(R.id.num_work);
        deadline= (TextView) findViewById(R.id.deadline);
        onePlay= (TextView) findViewById(R.id.onePlay);
        twoPlay= (TextView) findViewById(R.id.twoPlay);
        // lookWork is only given a click listener; it is not kept in a field.
        findViewById(R.id.lookWork).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.lookWork:
                // questionCount is 0 before data arrives or for an empty set. In either case
                // the click does nothing.
                if (questionCount!=0){
                    Bundle bundle=new Bundle();
                    bundle.putString("paper_id",paper_id);
                    ModuleInterface.getInstance().startActivity(this,WeeklyWorkActivity.class,bundle);
                }
                break;
            case R.id.onInter:
                is_noInter.setVisibility(View.GONE);
                ModuleInterface.getInstance().showProgressDialog(this);
                // getData does not show the dialog itself, so both callers show it first.
                getData();
                break;
        }
    }

    private void initData() {
        Bundle bundle=getIntent().getExtras();
        pageName = bundle.getString(Config.PAGE_NAME);
        id=bundle.getString("course_id");
        setPageName(pageName);
        ModuleInterface.getInstance().showProgressDialog(this);
        getData();
    }

    /**
     * Fetches the detail for id. Code 1 hands the data to mHandler; any other code or an error
     * leaves the views as they were and shows the retry panel.
     */
    private void  getData(){
        HttpClient.Builder.getGankIOServer().getWeeklyDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<WeeklyDetailBean>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("aaa","123");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the list screens, no refresh layout needs finishing here; only
                        // the dialog and the panel change.
                        ModuleInterface.getInstance().dismissProgressDialog();
                        is_noInter.setVisibility(View.VISIBLE);
                        Log.e("aaa",String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(BaseBean<WeeklyDetailBean> bean) {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        if (bean.getCode()==1) {

                            // The data is not applied here. It is queued to mHandler, which fills
                            // the views on a later pass of the main loop.
                            Message msg=new Message();
                            msg.obj=bean.getData();
                            msg.what=1;
                            mHandler.sendMessage(msg);
                        }else {

                            is_noInter.setVisibility(View.VISIBLE);
                        }
                    }
                });




    }

}
