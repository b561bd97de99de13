/*
 * Robolectric tests for the login screen. The form's checks and the server's answers are read from
 * toasts, and an accepted login must save the session and open home.
 */
package cyvirix.com.myapplication.ui.activity.login;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cyvirix.com.myapplication.AppTest;
import cyvirix.com.myapplication.BaseApplication;
import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.PrefrenceUtils;
import cyvirix.com.myapplication.ui.activity.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class LoginActivityTest extends AppTest {

    /**
     * Waits for a toast because some messages come only after the server answers.
     */
    private static String toastAfterLogin(LoginActivity a, String mobile, String password) throws Exception {
        ((EditText) a.findViewById(R.id.login_account_et)).setText(mobile);
        ((EditText) a.findViewById(R.id.login_password_et)).setText(password);
        ShadowToast.reset();
        a.findViewById(R.id.login_submit_tv).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void checksThenTheServersAnswers() throws Exception {
        PrefrenceUtils.saveString(BaseApplication.getContext(), Config.PARENT_MOBILE, MOBILE);
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        // A saved parent mobile is put in the account field when the screen opens.
        assertEquals(MOBILE, ((EditText) a.findViewById(R.id.login_account_et)).getText().toString());
        assertEquals("账号不能为空", toastAfterLogin(a, "", PASSWORD));
        // Checks run in order: empty account, then a password under six characters, then the
        // number format. 23800000001 has eleven digits yet still fails the format check.
        assertEquals("请输入至少6位密码", toastAfterLogin(a, MOBILE, "12345"));
        assertEquals("手机号码格式不正确,请重新输入", toastAfterLogin(a, "23800000001", PASSWORD));
        assertEquals("账号或密码错误", toastAfterLogin(a, MOBILE, "wrong1"));
        serverDown();
        // With the server down the toast is 连接异常.. and the screen stays open.
        assertEquals("连接异常..", toastAfterLogin(a, MOBILE, PASSWORD));
        assertFalse(a.isFinishing());

        // The SMS login button opens the forgotten-password screen.
        a.findViewById(R.id.loginbysms_submit_tv).performClick();
        assertEquals(ForgetPWActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void anAcceptedLoginSavesTheSessionAndOpensHome() throws Exception {
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) a.findViewById(R.id.login_account_et)).setText("13900000002");
        ((EditText) a.findViewById(R.id.login_password_et)).setText("654321");
        a.findViewById(R.id.login_submit_tv).performClick();
        waitFor(a::isFinishing);
        assertEquals(HomeActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        // A second account is used here. Its login saves the student name, IS_SWITCH as "0" and
        // the token of the server's first session.
        assertEquals("李小刚", PrefrenceUtils.getString(BaseApplication.getContext(), Config.STUDENT_NAME));
        assertEquals("0", PrefrenceUtils.getString(BaseApplication.getContext(), Config.IS_SWITCH));
        assertEquals(server.store.sessions.keySet().iterator().next(),
                PrefrenceUtils.getString(BaseApplication.getContext(), Config.ACCESS_TOKEN));
    }
}
