/*
 * Splash screen: it plays a frame animation and, two seconds after each resume, reads the saved
 * access token. With no token it goes to LoginActivity. With a token it calls setGoHome; a
 * successful reply refreshes the stored profile fields in preferences and opens HomeActivity,
 * while code 0 or a request error falls back to the login screen. goNext finishes this activity in
 * both branches, so Back from the next screen does not return to the splash.
 */
package cyvirix.com.myapplication.ui.activity.login;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.ModuleInterface;
import cyvirix.com.myapplication.Utils.PrefrenceUtils;
import cyvirix.com.myapplication.Utils.UiUtils;
import cyvirix.com.myapplication.bean.BaseBean;
import cyvirix.com.myapplication.bean.LoginBean;
import cyvirix.com.myapplication.httpUtils.HttpClient;
import cyvirix.com.myapplication.ui.activity.HomeActivity;

/**
 *  开机动画界面
 */

public class LoadingActivity extends AppCompatActivity {
    private ImageView loading;
    /**
     * One handler instance, so onPause can remove exactly the delayed check posted from
     * onPostResume.
     */
    private final Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        UiUtils.setFullScreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sple);
        // The drawable set on this view in the layout must be an AnimationDrawable, because
        // onPostResume casts it before starting it.
        loading = (ImageView) findViewById(R.id.loading);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        ((AnimationDrawable) loading.getDrawable()).start(); //启动
        // onPostResume runs on every resume, and onPause drops a check still waiting, so one check
        // runs. The 2000 ms delay keeps the animation on screen for at least two seconds.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String token = PrefrenceUtils.getString(LoadingActivity.this, Config.ACCESS_TOKEN);
                // A null token and an empty token both count as logged out.
                if(token==null||token.isEmpty()) {
                    goNext(0);
                } else {
                    //用户登录
                    autoLogin();
                }
            }
        }, 2000);
    }

    @Override
    protected void onPause() {
        // Passing null removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    private void autoLogin() {
        HttpClient.Builder.getGankIOServer().setGoHome(
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<LoginBean>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("aaa","123");
                    }
                    @Override
                    public void onError(Throwable e) {
                        Log.e("aaa",e.getMessage()+"456");
                        // A failed auto-login sends the user to the login screen rather than
                        // retrying.
                        goNext(0);
                    }
                    @Override
                    public void onNext(BaseBean<LoginBean> loginbeanBaseBean) {
                        Log.e("aaa",loginbeanBaseBean.getMessage());
                        LoginBean loginBean = loginbeanBaseBean.getData();
                        // Code 0 means the server refused the stored session; its message is shown
                        // before moving to login.
                        if(loginbeanBaseBean.getCode()==0) {
                            ModuleInterface.getInstance().showToast(LoadingActivity.this, loginbeanBaseBean.getMessage());
                            goNext(0);
                        } else {
                            // With a non-zero code but no data, nothing is saved and no screen is
                            // opened, so the splash stays up.
                            if (loginBean != null) {
                                // Overwrites the stored session with the server's values;
                                // LoginActivity writes the same set of keys after a manual login.
                                PrefrenceUtils.saveString(LoadingActivity.this, Config.ACCESS_TOKEN, loginBean.getAccess_token());
                                PrefrenceUtils.saveString(LoadingActivity.this, Config.STUDENT_ID, loginBean.getStudent_id());
                                PrefrenceUtils.saveString(LoadingActivity.this, Config.PARENT_MOBILE, loginBean.getParent_mobile());
                                PrefrenceUtils.saveString(LoadingActivity.this, Config.EXAM_GROUP_ID, loginBean.getExam_group_id());
                                PrefrenceUtils.saveString(LoadingActivity.this, Config.IS_SWITCH, loginBean.getIs_switch());
                                PrefrenceUtils.saveString(LoadingActivity.this, Config.STUDENT_NAME, loginBean.getStudent_name());
                                PrefrenceUtils.saveString(LoadingActivity.this, Config.FACE_URL, loginBean.getFace_url());
                                PrefrenceUtils.saveString(LoadingActivity.this, Config.CLASS_NAME, loginBean.getClass_name());
                                PrefrenceUtils.saveInt(LoadingActivity.this, Config.IS_SEX, loginBean.getSex());
                                // The IS_PPWRITE flag is reset to 0 on every successful
                                // auto-login.
                                PrefrenceUtils.saveInt(LoadingActivity.this, Config.IS_PPWRITE, 0);
                                goNext(1);
                            }
                        }
                    }
                });
    }

    /**
     * 0 opens the login screen; any other value opens the home screen.
     */
    private void goNext(int type) {
        if(type==0) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            finish();
        }

    }

}
