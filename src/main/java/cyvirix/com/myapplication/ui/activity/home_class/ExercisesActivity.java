/*
 * Shows one question's result: the student's answer, the correct answer, the accuracy and
 * answer-rate percentages, and up to two images. onCreate reads the title and the question id
 * st_id from the intent, starts the request, and only then binds the views. This order works
 * because the reply is delivered on the main thread after onCreate has returned. onNext forwards a
 * successful payload to mHandler as a message with what 1, and handleMessage fills the views.
 */
package cyvirix.com.myapplication.ui.activity.home_class;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import cyvirix.com.myapplication.BaseApplication;
import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.bean.BaseBean;
import cyvirix.com.myapplication.bean.ExercisesBean;
import cyvirix.com.myapplication.httpUtils.HttpClient;
import cyvirix.com.myapplication.ui.activity.base.BaseActivity;

public class ExercisesActivity extends BaseActivity {
    private TextView stu_answer,ok_answer,answer_rate,correct;
    private ImageView img,stu_img;
    /**
     * id is the st_id string sent by CourseDetailActivity.
     */
    private String id,pageName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_exercises);
        BaseApplication.getInstance().addActivity(this);
        // initData starts the request before initView finds the views; observeOn(mainThread) posts
        // the reply to the main looper, so it cannot run until onCreate, and with it initView, has
        // finished.
        initData();
        initView();
    }

    private void initView() {
        setPageName(pageName);
        stu_answer=(TextView)findViewById(R.id.stu_answer);
        ok_answer=(TextView)findViewById(R.id.ok_answer);
        answer_rate=(TextView)findViewById(R.id.answer_rate);
        correct=(TextView)findViewById(R.id.correct);
        img=(ImageView)findViewById(R.id.img);
        stu_img=(ImageView)findViewById(R.id.stu_img);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        pageName=bundle.getString(Config.PAGE_NAME);
        id=bundle.getString("st_id");
        HttpClient.Builder.getGankIOServer().getExercises(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调的方法执行在主线程 (UI线程)
                .subscribe(new Subscriber<BaseBean<ExercisesBean>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("aaa","123");
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the views keep their layout defaults.
                        Log.e("aaa",String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(BaseBean<ExercisesBean> baseBean) {
                        // Only code 1 is shown; other codes leave the screen unchanged.
                        if(baseBean.getCode()==1){
                            Message msg=new Message();
                            msg.obj=baseBean.getData();
                            msg.what=1;
                            // This adds a second hop on the main thread, since the handler runs on
                            // the main looper too.
                            mHandler.sendMessage(msg);
                        }
                    }
                });
    }
/**
 * The no-argument Handler binds to the looper of the thread creating the activity, the main
 * thread; case 1 is the only message it handles.
 */
private Handler mHandler=new Handler(){
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 1:
                ExercisesBean exercisesBean=(ExercisesBean)msg.obj;
                // E.g. correct_percent 75 and answer_rate 90 show as "75%" and "90%".
                String percent=exercisesBean.getCorrect_percent()+"%";
                String answerRate=exercisesBean.getAnswer_rate()+"%";
                stu_answer.setText(exercisesBean.getStudent_answer());
                ok_answer.setText(exercisesBean.getCorrect_answer());
                correct.setText(percent);
                answer_rate.setText(answerRate);
                // An empty question URL hides the image view; otherwise the image is loaded and
                // cached in memory and on disk.
                if(!exercisesBean.getQuestion_url().isEmpty()){
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .cacheInMemory(true).cacheOnDisk(true).build();
                    ImageLoader.getInstance().displayImage(exercisesBean.getQuestion_url(), img, options);

                }else{
                    img.setVisibility(View.GONE);
                }
                // The same rule applies to the student's image in stu_img.
                if(!exercisesBean.getImg_url().isEmpty()){
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .cacheInMemory(true).cacheOnDisk(true).build();
                    ImageLoader.getInstance().displayImage(exercisesBean.getImg_url(), stu_img, options);

                }else{
                    stu_img.setVisibility(View.GONE);
                }
                break;
        }
    }
};
}
