/*
 * Runs the password-reset screen: the user enters a phone number, asks for an SMS code, then
 * submits the code with a new password. The code button goes through smsCodeVer, which checks the
 * number and the network, starts the 60-second TimeCount lock on the button and sends getCode. The
 * submit button goes through savePwd, which validates all three fields and sends setPassword. Both
 * requests run on the io scheduler and deliver results on the main thread, so their callbacks can
 * show toasts and dialogs directly. A server code of 1 opens a confirmation dialog whose button
 * closes the screen.
 */
package cyvirix.com.myapplication.ui.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import cyvirix.com.myapplication.BaseApplication;
import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.ModuleInterface;
import cyvirix.com.myapplication.Utils.StringUtils;
import cyvirix.com.myapplication.bean.BaseBean;
import cyvirix.com.myapplication.httpUtils.HttpClient;
import cyvirix.com.myapplication.ui.activity.base.BaseActivity;
import cyvirix.com.myapplication.ui.view.AlertDialogInterface;

/**
 *  忘记密码页面
 */

public class ForgetPWActivity extends BaseActivity {
    private EditText phone, verCode, verPassword;
    private TextView countdown_btn, forget_submit;
    /**
     * Total lock time of the code button is 60 000 ms; with the 1000 ms interval below, TimeCount
     * ticks about once a second.
     */
    private final long millisInFuture = 60*1000;
    private final long countDownInterval = 1000;

    /**
     * Built once in onCreate and reused, so each new code request calls start() on the same timer.
     */
    private TimeCount timeCount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_forget_pw);
        BaseApplication.getInstance().addActivity(this);
        setPageName("忘记密码");
        timeCount = new TimeCount(millisInFuture, countDownInterval);
        initView();
    }

    private void initView() {
        phone = (EditText) findViewById(R.id.phone);
        verCode = (EditText) findViewById(R.id.verCode);
        verPassword = (EditText) findViewById(R.id.verPassword);
        forget_submit = (TextView) findViewById(R.id.forget_submit);
        // Both clickable views use this activity as their listener, and onClick tells them apart
        // by view id.
        forget_submit.setOnClickListener(this);
        countdown_btn = (TextView) findViewById(R.id.countdown_btn);
        countdown_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; ids not matched below get no further action here.
        super.onClick(v);
        switch (v.getId()){
            case R.id.countdown_btn:
                smsCodeVer();
                break;
            case R.id.forget_submit:
                savePwd();
                break;
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and stops. For example,
     * an empty phone with password "123" reports only the phone. The request is sent only when all
     * four checks pass.
     */
    private void savePwd(){
        String accout = phone.getText().toString();
        String verCodeStr = verCode.getText().toString();
        String surePwd = verPassword.getText().toString();
        if(TextUtils.isEmpty(accout)){
            ModuleInterface.getInstance().showToast(this, "手机号码不能为空");
        }else{
            if(!StringUtils.regex(Config.MOBILE_REGEX, accout)){
                ModuleInterface.getInstance().showToast(this, "手机号码格式不正确,请重新输入");
            }else{
                if(TextUtils.isEmpty(verCodeStr)){
                    ModuleInterface.getInstance().showToast(this, "手机验证码不能为空");
                }else{
                    // Length is counted in characters, so "12345" is rejected and "123456" passes.
                    if(TextUtils.isEmpty(surePwd)||(surePwd.length()<6)){
                        ModuleInterface.getInstance().showToast(this, "请输入至少6位新密码");
                    }else{
                        resetPassword(accout, verCodeStr, surePwd);
                    }
                }
            }
        }
    }

    private void resetPassword(String mobile,String code,String password) {
        HttpClient.Builder.getGankIOServer().setPassword(mobile, code, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("aaa","123");
                    }
                    @Override
                    public void onError(Throwable e) {
                        Log.e("aaa",e.getMessage()+"456");
                        // Any transport or parsing failure gets the same generic connection toast,
                        // and the timer is not touched.
                        ModuleInterface.getInstance().showToast(ForgetPWActivity.this, "连接异常..");
                    }
                    @Override
                    public void onNext(BaseBean baseBean) {
                        Log.e("aaa",baseBean.getMessage()+"code"+baseBean.getCode());
                        // The server message is shown for every response, but only code 1 is
                        // treated as success; any other code leaves the user on this screen to
                        // retry.
                        ModuleInterface.getInstance().showToast(ForgetPWActivity.this, baseBean.getMessage());
                        if(baseBean.getCode()==1){
                            onModifyPageSuccess();
                        }
                    }
                });
    }


    public void onModifyPageSuccess() {
        // The left button has empty text and its handler does nothing; only the right button acts.
        ModuleInterface.getInstance().showAlertDialog(this, "尊敬的用户您好!,您的密码已经重置成功，请用你的" +
                        "新密码进行登录", "", "确定",
                new AlertDialogInterface() {

                    @Override
                    public void onLeftClickListener(String content, Object tag) {
                    }

                    @Override
                    public void onRightClickListener(String content, Object tag) {
                        // finish is posted to the main looper, so it runs after the dialog's click
                        // callback has returned rather than inside it.
                        new Handler().post(new Runnable() {
                            public void run() {
                                ForgetPWActivity.this.finish();
                            }
                        });
                    }
                });
    }

    private void smsCodeVer(){
        String accout = phone.getText().toString();
        if(TextUtils.isEmpty(accout)){
            ModuleInterface.getInstance().showToast(this, "手机号码不能为空");
        }else{
            if(!StringUtils.regex(Config.MOBILE_REGEX, accout)){
                ModuleInterface.getInstance().showToast(this, "手机号码格式不正确,请重新输入");
            }else{
                // The countdown starts as the request is sent, so the button stays locked for 60
                // seconds whatever the request result is.
                if( ModuleInterface.getInstance().isNetworkConnected(this)){
                    timeCount.start();
                    getSmsCode(accout);
                }else{
                    ModuleInterface.getInstance().showToast(this, "网络异常");
                }

            }
        }
    }

    private void getSmsCode(String mobile) {
        HttpClient.Builder.getGankIOServer().getCode(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("aaa","123");
                    }
                    @Override
                    public void onError(Throwable e) {
                        Log.e("aaa",e.getMessage()+"456");
                        ModuleInterface.getInstance().showToast(ForgetPWActivity.this, "连接异常..");
                    }
                    @Override
                    public void onNext(BaseBean baseBean) {
                        // A successful response is only logged; the user receives the code by SMS,
                        // not from this screen.
                        Log.e("aaa",baseBean.getMessage());
                    }
                });
    }

    /**
     * Inner class so that its callbacks can update countdown_btn of the enclosing activity.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Once the 60 seconds run out, the button is re-enabled with retry text.
            countdown_btn.setText("重新获取");
            countdown_btn.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            countdown_btn.setClickable(false);
            // Integer division truncates, so 59 400 ms left shows as 59 seconds. Clicks are
            // disabled on every tick, so repeated taps cannot restart the timer mid-count.
            countdown_btn.setText("倒计时:" + millisUntilFinished / 1000 + "秒");
        }
    }
}
