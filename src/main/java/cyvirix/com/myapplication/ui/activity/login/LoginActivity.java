/*
 * Handles phone-and-password login. initView fills the account box with the last saved parent
 * mobile, and the submit button runs submitLogin, which validates the input, shows a progress
 * dialog and sends getLonginData. The reply dismisses the dialog. Code 0 shows the server message,
 * while any other code with data stores the session and profile fields in preferences and opens
 * HomeActivity, finishing this screen. The second button opens ForgetPWActivity on top of this
 * one, so returning from it lands back here.
 */
package cyvirix.com.myapplication.ui.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import cyvirix.com.myapplication.BaseApplication;
import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.ModuleInterface;
import cyvirix.com.myapplication.Utils.PrefrenceUtils;
import cyvirix.com.myapplication.Utils.StringUtils;
import cyvirix.com.myapplication.Utils.UiUtils;
import cyvirix.com.myapplication.bean.BaseBean;
import cyvirix.com.myapplication.bean.LoginBean;
import cyvirix.com.myapplication.httpUtils.HttpClient;
import cyvirix.com.myapplication.ui.activity.HomeActivity;
import cyvirix.com.myapplication.ui.activity.base.BaseActivity;

/**
 *  用户登录页面
 */

public class LoginActivity extends BaseActivity {
    private TextView login_submit_tv;
    private LinearLayout loginbysms_submit_tv;
    private EditText accountEt, passwordEt;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        UiUtils.setFullScreen(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        BaseApplication.getInstance().addActivity(this);
        initView();
        this.context = this;
    }

    private void initView(){
        login_submit_tv = (TextView) findViewById(R.id.login_submit_tv);
        login_submit_tv.setOnClickListener(this);
        loginbysms_submit_tv = (LinearLayout) findViewById(R.id.loginbysms_submit_tv);
        loginbysms_submit_tv.setOnClickListener(this);
        accountEt = (EditText) findViewById(R.id.login_account_et);
        passwordEt = (EditText) findViewById(R.id.login_password_et);
        // Read through the application context. Both login paths write this value from the
        // server's parent mobile, so after one login the account box comes pre-filled.
        String mobile = PrefrenceUtils.getString(BaseApplication.getContext(),Config.PARENT_MOBILE);
        if(mobile!=null&&!mobile.isEmpty()){
            accountEt.setText(mobile);
        }

    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; ids not matched below get no further action here.
        super.onClick(v);
        switch (v.getId()){
            case R.id.loginbysms_submit_tv:
                goForgetPassword();
                break;
            case R.id.login_submit_tv:
                submitLogin();
                break;
        }
    }

    /**
     * The order differs from ForgetPWActivity: password length is checked before the mobile
     * format, so account "abc" with password "123" reports the password first.
     */
    private void submitLogin() {
        //获取账号密码
        String accout = accountEt.getText().toString();
        String password = passwordEt.getText().toString();
        if(TextUtils.isEmpty(accout)){
            ModuleInterface.getInstance().showToast(this, "账号不能为空");
        }else{
            if(TextUtils.isEmpty(password)||(password.length()<6)){
                ModuleInterface.getInstance().showToast(this, "请输入至少6位密码");
            }else{
                if(!StringUtils.regex(Config.MOBILE_REGEX, accout)){
                    ModuleInterface.getInstance().showToast(this, "手机号码格式不正确,请重新输入");
                }else{
                    // Shown before the request is sent; onError and onNext each dismiss it.
                    ModuleInterface.getInstance().showProgressDialog(this);
                    loginHome(accout, password);
                }
            }
        }

    }


    private void loginHome(String mobile,String password) {
        HttpClient.Builder.getGankIOServer().getLonginData(mobile,password)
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
                        ModuleInterface.getInstance().dismissProgressDialog();
                        ModuleInterface.getInstance().showToast(LoginActivity.this, "连接异常..");
                    }
                    @Override
                    public void onNext(BaseBean<LoginBean> loginbeanBaseBean) {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        Log.e("aaa",loginbeanBaseBean.getMessage());
                        LoginBean loginBean = loginbeanBaseBean.getData();
                        // Code 0 is the server's refusal, such as a wrong password; its message is
                        // shown and the user stays here to retry.
                        if(loginbeanBaseBean.getCode()==0) {
                            ModuleInterface.getInstance().showToast(LoginActivity.this, loginbeanBaseBean.getMessage());
                        } else {
                            // A non-zero code without data dismisses the dialog but neither saves
                            // nor navigates.
                            if (loginBean != null) {
                                // Same keys in the same order as LoadingActivity's auto-login, so
                                // both paths leave preferences in the same shape. The stored token
                                // is what LoadingActivity checks on the next launch.
                                PrefrenceUtils.saveString(LoginActivity.this, Config.ACCESS_TOKEN, loginBean.getAccess_token());
                                PrefrenceUtils.saveString(LoginActivity.this, Config.STUDENT_ID, loginBean.getStudent_id());
                                PrefrenceUtils.saveString(LoginActivity.this, Config.PARENT_MOBILE, loginBean.getParent_mobile());
                                PrefrenceUtils.saveString(LoginActivity.this, Config.EXAM_GROUP_ID, loginBean.getExam_group_id());
                                PrefrenceUtils.saveString(LoginActivity.this, Config.IS_SWITCH, loginBean.getIs_switch());
                                PrefrenceUtils.saveString(LoginActivity.this, Config.STUDENT_NAME, loginBean.getStudent_name());
                                PrefrenceUtils.saveString(LoginActivity.this, Config.FACE_URL, loginBean.getFace_url());
                                PrefrenceUtils.saveString(LoginActivity.this, Config.CLASS_NAME, loginBean.getClass_name());
                                PrefrenceUtils.saveInt(LoginActivity.this, Config.IS_SEX, loginBean.getSex());
                                // IS_PPWRITE is reset to 0 on every successful login.
                                PrefrenceUtils.saveInt(LoginActivity.this, Config.IS_PPWRITE, 0);
                                goHome();
                            }
                        }
                    }
                });
    }

    private void goHome(){
        ModuleInterface.getInstance().startActivity(this, HomeActivity.class, null);
        // Finishing here keeps Back on the home screen from returning to login.
        this.finish();
    }
    private void goForgetPassword(){
        // This screen is not finished, so it is still below ForgetPWActivity when that one closes.
        ModuleInterface.getInstance().startActivity(this, ForgetPWActivity.class, null);
    }
}
