/*
 * Robolectric tests for the change-password screen. They check the form's checks in order and the
 * icons that clear each field. They also check that the server refuses a wrong old password before
 * it accepts the change.
 */
package cyvirix.com.myapplication.ui.activity.mine_class;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cyvirix.com.myapplication.AppTest;
import cyvirix.com.myapplication.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class SetPasswordActivityTest extends AppTest {

    private static void fill(SetPasswordActivity a, String old, String password, String again) {
        ((EditText) a.findViewById(R.id.oldpwd)).setText(old);
        ((EditText) a.findViewById(R.id.newpwd)).setText(password);
        ((EditText) a.findViewById(R.id.confirmpwd)).setText(again);
    }

    private static String toastOnSure(SetPasswordActivity a) {
        ShadowToast.reset();
        a.findViewById(R.id.sure).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void checksRunInOrderAndTheIconsClearTheirFields() {
        SetPasswordActivity a = Robolectric.setupActivity(SetPasswordActivity.class);
        fill(a, "", "", "");
        assertEquals("请输入当前密码", toastOnSure(a));
        // Checks run in order: empty old, then new outside 6 to 16 characters (12345 has five),
        // empty confirmation, new equal to old, then a mismatch. Each case fills only what passes
        // the checks before it.
        fill(a, PASSWORD, "12345", "");
        assertEquals("请输入6~16位新密码", toastOnSure(a));
        fill(a, PASSWORD, "abcdef", "");
        assertEquals("请再次输入密码", toastOnSure(a));
        fill(a, PASSWORD, PASSWORD, PASSWORD);
        assertEquals("新密码不能与旧密码相同", toastOnSure(a));
        fill(a, PASSWORD, "abcdef", "abcdeg");
        assertEquals("两次密码不一致", toastOnSure(a));

        // Each pair is a clear icon and the field it empties.
        int[][] pairs = {{R.id.delete_oldpwd, R.id.oldpwd}, {R.id.delete_newpwd, R.id.newpwd},
                {R.id.delete_confirmpwd, R.id.confirmpwd}};
        for (int[] pair : pairs) {
            a.findViewById(pair[0]).performClick();
            assertEquals("", ((EditText) a.findViewById(pair[1])).getText().toString());
        }
    }

    @Test
    public void theServerChecksTheOldPasswordThenChangesIt() throws Exception {
        loggedIn();
        SetPasswordActivity a = Robolectric.setupActivity(SetPasswordActivity.class);
        fill(a, "wrong1", "abcdef", "abcdef");
        a.findViewById(R.id.sure).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        // A wrong old password is refused by the server and the screen stays open.
        assertFalse(a.isFinishing());

        serverDown();
        fill(a, PASSWORD, "abcdef", "abcdef");
        ShadowToast.reset();
        a.findViewById(R.id.sure).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("连接异常..", ShadowToast.getTextOfLatestToast());
        serverUp();

        // The fields still hold the correct old password and a matching new one, so once the
        // server is back the same tap succeeds. Code 1 on a login with abcdef shows the change.
        a.findViewById(R.id.sure).performClick();
        waitFor(a::isFinishing);
        assertEquals(1, login(MOBILE, "abcdef").get("code").getAsInt());
    }
}
