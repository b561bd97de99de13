/*
 * Shows the parent mobile number read from preferences and routes taps to the password and
 * feedback screens or to logout. Logout clears the stored access token and starts LoginActivity in
 * a fresh task.
 */
package cyvirix.com.myapplication.ui.activity.mine_class;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cyvirix.com.myapplication.BaseApplication;
import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.ModuleInterface;
import cyvirix.com.myapplication.Utils.PrefrenceUtils;
import cyvirix.com.myapplication.ui.activity.base.BaseActivity;
import cyvirix.com.myapplication.ui.activity.login.LoginActivity;

/**
 * Settings screen: shows the stored mobile number and links to the password screen, to feedback
 * and to logout.
 */
public class SettingActivity extends BaseActivity {

    private TextView tv_mobile;
    private RelativeLayout setting_relatives;
    private TextView login_submit_tv;
    private RelativeLayout opinion_relative;
    private RelativeLayout notice_relative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_setting);
        BaseApplication.getInstance().addActivity(this);

        setPageName("设置");
        initView();
    }


    private void initView() {
        login_submit_tv = (TextView) findViewById(R.id.login_submit_tv);
        notice_relative = (RelativeLayout) findViewById(R.id.notice_relative);
        setting_relatives = (RelativeLayout) findViewById(R.id.setting_relatives);
        opinion_relative = (RelativeLayout) findViewById(R.id.opinion_relative);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);

        notice_relative.setOnClickListener(this);
        // No case in onClick matches this view's id, so its taps reach only super.onClick.
        setting_relatives.setOnClickListener(this);
        opinion_relative.setOnClickListener(this);
        login_submit_tv.setOnClickListener(this);

        // The number is read once when the view is built, so a change saved later shows only after
        // this screen is created again.
        String mobile = PrefrenceUtils.getString(this, Config.PARENT_MOBILE);
        tv_mobile.setText(mobile);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.notice_relative:
                // The row with id notice_relative leads to SetPasswordActivity.
                ModuleInterface.getInstance().startActivity(this, SetPasswordActivity.class, null);
                break;

            case R.id.opinion_relative:
                // Feedback opens OpinionActivity; both screens are started through ModuleInterface
                // rather than startActivity directly.
                ModuleInterface.getInstance().startActivity(this, OpinionActivity.class, null);
                break;

            case R.id.login_submit_tv:
                // An empty token is no saved session: the next start opens the login screen.
                PrefrenceUtils.saveString(this, Config.ACCESS_TOKEN, "");
                Intent intent = new Intent(this,LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK finishes every activity in the current task
                // before LoginActivity starts, so Back cannot return to this or any earlier
                // screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;


        }
    }

}
