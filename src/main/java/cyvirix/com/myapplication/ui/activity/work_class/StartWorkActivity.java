/*
 * Shows the start page of one homework, fetched by workId, and opens BleConnectActivity or
 * WhiteBoardActivity. getData requests the homework details, and onNext forwards them through
 * mHandler, which stores the ids and used time and fills the labels. The submit button passes
 * those stored values on, so it does nothing until a response has been handled. onRestart fetches
 * again, and the static instance lets AnswercardActivity close this screen after a submission.
 */
package cyvirix.com.myapplication.ui.activity.work_class;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import cyvirix.com.myapplication.BaseApplication;
import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.ModuleInterface;
import cyvirix.com.myapplication.Utils.PrefrenceUtils;
import cyvirix.com.myapplication.bean.BaseBean;
import cyvirix.com.myapplication.bean.JobsBean;
import cyvirix.com.myapplication.httpUtils.HttpClient;
import cyvirix.com.myapplication.ui.activity.base.BaseActivity;
import cyvirix.com.myapplication.whiteBoard.connect.BleConnectActivity;

public class StartWorkActivity extends BaseActivity {
    private int workId;
    /**
     * Set in onCreate to the newest instance. Other screens finish this activity through it.
     */
    public static StartWorkActivity instance = null;
    private TextView workTime, goPe, workName, open_Ble;
    private TextView rightBtn;
    private TextView submit;
    private String student_homework_id, homework_id;
    /**
     * Seconds already spent, as reported by the server. It is forwarded to the white board as
     * "usedTime".
     */
    private int usedTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_start_work);
        BaseApplication.getInstance().addActivity(this);
        instance = this;
        initData();
        initView();
    }

    private void initView() {
        rightBtn = (TextView) findViewById(R.id.rightBtn);
        rightBtn.setVisibility(View.VISIBLE);
        workName = (TextView) findViewById(R.id.workName);
        workTime = (TextView) findViewById(R.id.workTime);
        goPe = (TextView) findViewById(R.id.goPe);
        submit = (TextView) findViewById(R.id.submit);
        open_Ble = (TextView) findViewById(R.id.open_Ble);
        open_Ble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModuleInterface.getInstance().startActivity(StartWorkActivity.this, BleConnectActivity.class, null);
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // homework_id is null until the first response is handled, so taps before that are
                // ignored.
                if (homework_id != null && !homework_id.isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("homework_id", homework_id);
                    bundle.putString("student_homework_id", student_homework_id);
                    bundle.putInt("usedTime", usedTime);
                    ModuleInterface.getInstance().startActivity(StartWorkActivity.this, WhiteBoardActivity.class, bundle);
                }
            }
        });
        // The label comes from the stored IS_PPWRITE setting, where 1 means connected. It is read
        // only here, so onRestart does not update it.
        if (PrefrenceUtils.getInt(BaseApplication.getContext(), Config.IS_PPWRITE) == 1) {
            rightBtn.setText("已连接手写板");
        } else {
            rightBtn.setText("未连接手写板");
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Fetches again on return, so the labels and the values passed to the white board reflect
        // the latest server data.
        initData();
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    JobsBean bean = (JobsBean) msg.obj;
                    // A null payload leaves the earlier values and labels unchanged.
                    if (bean != null) {
                        // The ids are stored as text because submit puts them into the Bundle as
                        // strings.
                        student_homework_id = String.valueOf(bean.getStudent_homework_id());
                        homework_id = String.valueOf(bean.getHomework_id());
                        usedTime = bean.getUsedTime();
                        workTime.setText(bean.getDeadLine());
                        workName.setText(bean.getHomeworkName());
                        goPe.setText(bean.getFinishRate());
                        setPageName(bean.getHomeworkName());
                    }
                    break;
            }
        }
    };

    private void initData() {
        // The intent must carry extras. A missing workId reads as 0 and is still requested.
        workId = getIntent().getExtras().getInt("workId");
        getData();
    }

    public void getData() {
        HttpClient.Builder.getGankIOServer().getStartJobs(workId)
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<JobsBean>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("aaa", "123");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("aaa", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(BaseBean<JobsBean> baseBean) {
                        // Only code 1 updates the screen, and it does so through mHandler so the
                        // views change in handleMessage. Other codes show the server message, and
                        // failures are only logged.
                        if (baseBean.getCode() == 1) {
                            Message msg = new Message();
                            msg.obj = baseBean.getData();
                            msg.what = 1;
                            mHandler.sendMessage(msg);
                        } else {
                            ModuleInterface.getInstance().showToast(StartWorkActivity.this, baseBean.getMessage());
                        }
                    }
                });
    }
}
