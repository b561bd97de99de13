/*
 * Shows the result of one homework assignment. It reads a name and an id from the launching
 * intent, fetches that assignment's job data over HTTP on an IO thread, and renders the response.
 * The subscriber never writes to the widgets itself. It posts a Message to mHandler with what set
 * to SUCCESS and the JobsBean as payload, or set to 2 when the code is not 1 or the request fails.
 * handleMessage then either fills the list and the statistic views or shows the retry panel, and
 * tapping onInter in that panel hides it and runs the same fetch again.
 */
package cyvirix.com.myapplication.ui.activity.work_class;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import cyvirix.com.myapplication.BaseApplication;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.ModuleInterface;
import cyvirix.com.myapplication.Utils.StringUtils;
import cyvirix.com.myapplication.bean.BaseBean;
import cyvirix.com.myapplication.bean.JobsBean;
import cyvirix.com.myapplication.bean.QuesCardList;
import cyvirix.com.myapplication.common.ColorArcProgressBar;
import cyvirix.com.myapplication.httpUtils.HttpClient;
import cyvirix.com.myapplication.ui.activity.base.BaseActivity;
import cyvirix.com.myapplication.ui.adapter.ListViewAdapter;

public class WorkShowActivity extends BaseActivity {
    /**
     * Message code for a successful fetch; every failure is posted with the literal 2 instead.
     */
    public static final int SUCCESS=0;
    private ListView listview;
    private TextView onInter;
    private TextView tv_blank,tv_time,tv_num,textView12;
    private String pageName;
    /**
     * Retry panel, made visible by a what-2 message and hidden again when onInter is tapped.
     */
    private RelativeLayout is_noInter;
    private int workId;               //作业id
    private ColorArcProgressBar bar2;
    /**
     * Question cards from the latest successful response, replaced on each success.
     */
    private List<QuesCardList> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this,R.layout.activity_work_show);
        BaseApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        // Views must be looked up before initData starts the request, because the handler writes
        // the result into them.
        initView();
        initData();
    }

    private void initView() {
        onInter = (TextView) findViewById(R.id.onInter);
        // Clicks on onInter reach onClick below, which restarts the fetch.
        onInter.setOnClickListener(this);
        is_noInter=(RelativeLayout) findViewById(R.id.is_noInter);
        listview=(ListView) findViewById(R.id.recycler_view);
        tv_blank=(TextView) findViewById(R.id.tv_blank);
        tv_time=(TextView) findViewById(R.id.tv_time);
        tv_num=(TextView) findViewById(R.id.tv_num);
        textView12=(TextView) findViewById(R.id.textView12);
        bar2= (ColorArcProgressBar) findViewById(R.id.bar2);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.onInter:
                // The panel is hidden before retrying, so it reappears only if this attempt fails
                // as well.
                is_noInter.setVisibility(View.GONE);
                ModuleInterface.getInstance().showProgressDialog(this);
                getData();
                break;
        }
    }

    private void initData() {
        Bundle bundle=getIntent().getExtras();
        // The caller must supply both extras; a missing "workId" makes getInt return 0, and that 0
        // is then sent to the server.
        pageName=bundle.getString("homeworkName");
        workId=bundle.getInt("workId");
        setPageName(pageName);
        ModuleInterface.getInstance().showProgressDialog(this);
        getData();
    }

    private void getData(){
        // The request runs on Schedulers.io and its callbacks are delivered on the main thread, so
        // the progress dialog can be dismissed directly in onNext and onError.
        HttpClient.Builder.getGankIOServer().getStartJobs(workId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<JobsBean>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("aaa", "123");
                    }
                    @Override
                    public void onError(Throwable e) {
                        // A network or parse error is handled like a rejected response: what 2
                        // shows the retry panel.
                        Message msg = new Message();
                        msg.what = 2;
                        mHandler.sendMessage(msg);
                        ModuleInterface.getInstance().dismissProgressDialog();
                        Log.e("bbb", String.valueOf(e.getMessage()));
                    }
                    @Override
                    public void onNext(BaseBean<JobsBean> baseBean) {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        // Only code 1 counts as success; any other code goes to the same what-2
                        // path as a network error.
                        if(baseBean.getCode()==1){
                            Message msg = new Message();
                            msg.obj = baseBean.getData();
                            msg.what = SUCCESS;
                            mHandler.sendMessage(msg);
                        }else{
                            Message msg = new Message();
                            msg.what = 2;
                            mHandler.sendMessage(msg);
                        }
                    }
                });
    }
    /**
     * Created without a Looper argument, so it binds to the thread building the activity, the main
     * thread, and handleMessage runs on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    JobsBean bean=(JobsBean)msg.obj;
                    list=bean.getQuesCardList();
                    // With an empty card list every view is left untouched, and the retry panel is
                    // not shown either.
                    if(list.size()>0)
                    {
                        // The third argument 1 is a mode flag passed to ListViewAdapter.
                        ListViewAdapter adapter=new ListViewAdapter(activity,list,1);
                        listview.setAdapter(adapter);
                        // The correct rate arrives as text; a value that is not a number makes
                        // parseFloat throw NumberFormatException here.
                        bar2.setCurrentValues(Float.parseFloat(bean.getCorrectRate()));
                        // Every rank gets the same fixed "th" suffix.
                        tv_blank.setText(String.valueOf(bean.getStudentRank())+"th");
                        tv_time.setText(StringUtils.cal(bean.getUsedTime(),0));
                        tv_num.setText(bean.getQuestionsRate());
                        // The server value is shown with a percent sign appended, for example 85
                        // becomes "85%".
                        textView12.setText(bean.getSurpassRate()+"%");
                    }
                    break;
                case 2:
                    // Lets the user retry through onInter.
                    is_noInter.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };
}
