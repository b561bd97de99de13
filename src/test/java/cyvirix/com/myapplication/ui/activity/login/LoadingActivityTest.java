/*
 * Robolectric tests for the splash screen, which after two seconds opens either home or login. The
 * public after2Seconds helper, which other tests also use, runs the splash and returns the class
 * of the screen it started.
 */
package cyvirix.com.myapplication.ui.activity.login;

import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import cyvirix.com.myapplication.AppTest;
import cyvirix.com.myapplication.BaseApplication;
import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.PrefrenceUtils;
import cyvirix.com.myapplication.ui.activity.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoadingActivityTest extends AppTest {

    /** Opens the splash screen, lets its two seconds pass and returns the screen it opened. */
    public static String after2Seconds() throws Exception {
        LoadingActivity a = Robolectric.setupActivity(LoadingActivity.class);
        assertTrue(((AnimationDrawable) ((ImageView) a.findViewById(R.id.loading)).getDrawable()).isRunning());
        // At 1900 ms the splash must still be open; the last 100 ms bring the time to exactly two
        // seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(a.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Finishing can follow a server reply, so the helper waits rather than checking once.
        waitFor(a::isFinishing);
        return nextStarted(a).getComponent().getClassName();
    }

    @Test
    public void aSavedSessionLogsInAgainAndOpensHome() throws Exception {
        loggedIn();
        // Blanking the name and setting IS_PPWRITE to 1 shows that the re-login rewrites both from
        // the server's answer: the name comes back as 王小明 and IS_PPWRITE as 0.
        PrefrenceUtils.saveString(BaseApplication.getContext(), Config.STUDENT_NAME, "");
        PrefrenceUtils.saveInt(BaseApplication.getContext(), Config.IS_PPWRITE, 1);
        assertEquals(HomeActivity.class.getName(), after2Seconds());
        assertEquals("王小明", PrefrenceUtils.getString(BaseApplication.getContext(), Config.STUDENT_NAME));
        assertEquals(0, PrefrenceUtils.getInt(BaseApplication.getContext(), Config.IS_PPWRITE));
    }

    @Test
    public void noTokenOrARefusedOneOpensLogin() throws Exception {
        assertEquals(LoginActivity.class.getName(), after2Seconds());
        // A token the server does not accept leads to login just as a missing one does.
        PrefrenceUtils.saveString(BaseApplication.getContext(), Config.ACCESS_TOKEN, "expired");
        assertEquals(LoginActivity.class.getName(), after2Seconds());
    }
}
