/*
 * Robolectric tests for the forgotten-password screen against the test server. They check the
 * order of the form's checks by the toast each click leaves. They also check that asking for a
 * code stores one at the server and starts a countdown. Finally, a wrong code is refused while the
 * right one resets the password.
 */
package cyvirix.com.myapplication.ui.activity.login;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cyvirix.com.myapplication.AppTest;
import cyvirix.com.myapplication.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ForgetPWActivityTest extends AppTest {

    private ForgetPWActivity open() {
        return Robolectric.setupActivity(ForgetPWActivity.class);
    }

    private static void fill(ForgetPWActivity a, String mobile, String code, String password) {
        ((EditText) a.findViewById(R.id.phone)).setText(mobile);
        ((EditText) a.findViewById(R.id.verCode)).setText(code);
        ((EditText) a.findViewById(R.id.verPassword)).setText(password);
    }

    /**
     * Clearing toasts first makes the return value the message of this click only, or null if the
     * click showed none.
     */
    private static String toastAfterClick(ForgetPWActivity a, int id) {
        ShadowToast.reset();
        a.findViewById(id).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void askingForACodeChecksTheNumberThenStartsTheCountdown() throws Exception {
        ForgetPWActivity a = open();
        fill(a, "", "", "");
        assertEquals("手机号码不能为空", toastAfterClick(a, R.id.countdown_btn));
        // Seven digits fail the number format check, so the code button needs a full mobile
        // number.
        fill(a, "1380000", "", "");
        assertEquals("手机号码格式不正确,请重新输入", toastAfterClick(a, R.id.countdown_btn));

        fill(a, MOBILE, "", "");
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the button shows 网络异常 and no request reaches the server, so no
        // code is stored for the number.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("网络异常", toastAfterClick(a, R.id.countdown_btn));
        assertNull(server.store.codes.get(MOBILE));

        // The saved network info is put back so the next click can reach the server.
        shadowOf(cm).setActiveNetworkInfo(network);
        a.findViewById(R.id.countdown_btn).performClick();
        waitFor(() -> server.store.codes.get(MOBILE) != null);
        assertTrue(((TextView) a.findViewById(R.id.countdown_btn)).getText().toString().startsWith("倒计时:"));
    }

    @Test
    public void savingChecksTheFormInOrder() {
        ForgetPWActivity a = open();
        fill(a, "", "", "");
        assertEquals("手机号码不能为空", toastAfterClick(a, R.id.forget_submit));
        fill(a, "123", "", "");
        assertEquals("手机号码格式不正确,请重新输入", toastAfterClick(a, R.id.forget_submit));
        fill(a, MOBILE, "", "");
        assertEquals("手机验证码不能为空", toastAfterClick(a, R.id.forget_submit));
        fill(a, MOBILE, "111111", "12345");
        assertEquals("请输入至少6位新密码", toastAfterClick(a, R.id.forget_submit));
    }

    @Test
    public void theRightCodeResetsThePassword() throws Exception {
        ForgetPWActivity a = open();
        fill(a, MOBILE, "", "");
        a.findViewById(R.id.countdown_btn).performClick();
        waitFor(() -> server.store.codes.get(MOBILE) != null);
        String code = server.store.codes.get(MOBILE);

        // Picks a code the server cannot have sent: 000001 when the real code is 000000, otherwise
        // 000000.
        fill(a, MOBILE, code.equals("000000") ? "000001" : "000000", "newpass1");
        ShadowToast.reset();
        a.findViewById(R.id.forget_submit).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The refused code leaves the screen open for another try.
        assertFalse(a.isFinishing());

        fill(a, MOBILE, code, "newpass1");
        a.findViewById(R.id.forget_submit).performClick();
        // Success is shown in a dialog, and its second button closes the screen.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_btn2).performClick();
        waitFor(a::isFinishing);

        // Code 1 for the new password and 0 for the old one show that the reset took effect at the
        // server.
        assertEquals(1, login(MOBILE, "newpass1").get("code").getAsInt());
        assertEquals(0, login(MOBILE, PASSWORD).get("code").getAsInt());
    }
}
