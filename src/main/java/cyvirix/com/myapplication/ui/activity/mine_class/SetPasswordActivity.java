/*
 * Validates an old, a new and a confirmation password, then sends the old and confirmed values to
 * the server to change the password. Each delete icon clears its own field, and the sure view runs
 * submitSure, whose checks stop at the first failing rule with a toast. Only when every check
 * passes is the progress dialog shown and modifyPassword called. modifyPassword subscribes on the
 * IO scheduler and handles the reply on the main thread, where the dialog is dismissed.
 */
package cyvirix.com.myapplication.ui.activity.mine_class;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import cyvirix.com.myapplication.BaseApplication;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.ModuleInterface;
import cyvirix.com.myapplication.bean.BaseBean;
import cyvirix.com.myapplication.httpUtils.HttpClient;
import cyvirix.com.myapplication.ui.activity.base.BaseActivity;

public class SetPasswordActivity extends BaseActivity {
    private EditText oldPwdEt;
    private EditText newPwdEt;
    private EditText confirmpwd;
    /**
     * Holds this activity as a Context for the toasts shown from the anonymous subscriber.
     */
    private Context context;
    private ImageView delete_oldpwd;
    private ImageView delete_newpwd;
    private ImageView delete_confirmpwd;
    private TextView sure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_set_password);
        context = this;
        BaseApplication.getInstance().addActivity(this);
        setPageName("修改密码");
        initView();
    }

    private void initView() {
        oldPwdEt = (EditText) findViewById(R.id.oldpwd);
        newPwdEt = (EditText) findViewById(R.id.newpwd);
        confirmpwd = (EditText) findViewById(R.id.confirmpwd);
        delete_oldpwd = (ImageView) findViewById(R.id.delete_oldpwd);
        delete_newpwd = (ImageView) findViewById(R.id.delete_newpwd);
        delete_confirmpwd = (ImageView) findViewById(R.id.delete_confirmpwd);
        sure = (TextView) findViewById(R.id.sure);

        delete_oldpwd.setOnClickListener(this);
        delete_newpwd.setOnClickListener(this);
        delete_confirmpwd.setOnClickListener(this);
        sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.sure:
                //校验输入并提交修改
                submitSure();
                break;
            // Each delete icon empties only its own field; the other fields and any request in
            // flight are untouched.
            case  R.id.delete_oldpwd:
                oldPwdEt.setText("");
                break;

            case R.id.delete_newpwd:
                newPwdEt.setText("");
                break;

            case R.id.delete_confirmpwd:
                confirmpwd.setText("");
                break;

        }
    }

    private void submitSure() {
        String oldPwd = oldPwdEt.getText().toString();
        String newPwd = newPwdEt.getText().toString();
        String surePwd = confirmpwd.getText().toString();

        // Checks run in a fixed order: old empty, new empty or short, confirm empty, new equal to
        // old, new unlike confirm; for old "abc123" and new "abc12" the second check fails and
        // nothing further is tested.
        if (TextUtils.isEmpty(oldPwd)) {
            ModuleInterface.getInstance().showToast(this, "请输入当前密码");

        } else {
            //判断新密码是否为空或者少于6位
            if (TextUtils.isEmpty(newPwd) || newPwd.length() < 6) {
                // Only lengths under 6 are refused here; "12345" (5 characters) fails and "123456"
                // passes.
                ModuleInterface.getInstance().showToast(this, "请输入6~16位新密码");

            }else {
                //再次输入的密码是否为空
                if (surePwd.isEmpty()) {
                    ModuleInterface.getInstance().showToast(this, "请再次输入密码");
                } else {
                    //判断新密码与旧密码是否相同
                    if (oldPwd.equals(newPwd)) {
                        ModuleInterface.getInstance().showToast(this, "新密码不能与旧密码相同");
                    }else {
                        //判断新密码与输入密码是否一致
                        if (!newPwd.equals(surePwd)) {
                            ModuleInterface.getInstance().showToast(this, "两次密码不一致");
                        } else {
                            // By now newPwd equals surePwd, so passing surePwd sends the new
                            // password; the dialog is dismissed in onError or onNext.
                            ModuleInterface.getInstance().showProgressDialog(this);
                            modifyPassword(oldPwd, surePwd);
                        }
                    }
                }
            }
        }
    }

    //请求服务器，更改密码
    private void modifyPassword(String oldPwd, String surePwd) {

        // The current password goes under "oldpassword" and the new one under "password" in the
        // request map.
        Map<String, String> map = new HashMap();
        map.put("oldpassword", oldPwd);
        map.put("password", surePwd);
        HttpClient.Builder.getGankIOServer().setModifySuccess(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted only logs; the dialog is handled in onNext and onError.
                        Log.e("aaa", "123");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed call dismisses the dialog and shows a fixed connection message,
                        // and the screen stays open for another try.
                        ModuleInterface.getInstance().dismissProgressDialog();
                        Log.e("aaa", e.getMessage() + "456");
                        ModuleInterface.getInstance().showToast(context, "连接异常..");
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {

                        Log.e("aaa", baseBean.getMessage());
                        ModuleInterface.getInstance().dismissProgressDialog();
                        // Both branches toast the server message; code 0 keeps the screen and
                        // fields for another attempt, and any other code closes the screen.
                        if (baseBean.getCode() == 0) {
                            ModuleInterface.getInstance().showToast(context, baseBean.getMessage());
                        } else {
                            ModuleInterface.getInstance().showToast(context, baseBean.getMessage());
                            finish();

                        }

                    }
                });

    }


}
