/*
 * Robolectric test for the settings screen. It shows the saved mobile and opens the
 * change-password and feedback screens. Its logout opens login in a fresh task, so a later launch
 * from the splash asks for a login again.
 */
package cyvirix.com.myapplication.ui.activity.mine_class;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;

import cyvirix.com.myapplication.AppTest;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.ui.activity.login.LoadingActivityTest;
import cyvirix.com.myapplication.ui.activity.login.LoginActivity;

import static org.junit.Assert.assertEquals;

public class SettingActivityTest extends AppTest {

    @Test
    public void showsTheMobileChangesThePasswordOpensFeedbackAndLogsOut() throws Exception {
        loggedIn();
        SettingActivity a = start(SettingActivity.class, null);
        assertEquals(MOBILE, ((TextView) a.findViewById(R.id.tv_mobile)).getText().toString());
        a.findViewById(R.id.notice_relative).performClick();
        assertEquals(SetPasswordActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        a.findViewById(R.id.opinion_relative).performClick();
        assertEquals(OpinionActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        // This button logs out. The started login intent must carry exactly NEW_TASK and
        // CLEAR_TASK, since the flags are compared for equality.
        a.findViewById(R.id.login_submit_tv).performClick();
        Intent login = nextStarted(a);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());

        // Started again from the launcher, the app asks for a login.
        assertEquals(LoginActivity.class.getName(), LoadingActivityTest.after2Seconds());
    }
}
