/*
 * Walks the app from its single launcher activity to the home tab. The follow helper turns each
 * intent that a screen started into a running activity, so the chain goes splash, then login, then
 * home. It logs in with the seed account and checks two things the home screen gets from the
 * server: the student's name and the weekly completion text.
 */
package cyvirix.com.myapplication;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import cyvirix.com.myapplication.ui.activity.HomeActivity;
import cyvirix.com.myapplication.ui.activity.login.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The app as a parent meets it: from the launcher, through the login, to the home tab. */
public class LauncherTest extends AppTest {

    /**
     * The cast is unchecked because the class is looked up from the intent's component name, which
     * needs an explicit component.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T follow(Intent intent) throws Exception {
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void theLauncherLeadsThroughTheLoginToTheHomeTab() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        // Exactly one activity in the package answers the launcher intent.
        assertEquals(1, found.size());
        Activity splash = follow(launcher.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name));
        // The clock is moved two seconds so that a timed step on the splash can run. After that
        // the test waits until the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(splash::isFinishing);

        // The intent that the splash started is followed to the login screen.
        LoginActivity login = follow(nextStarted(splash));
        ((EditText) login.findViewById(R.id.login_account_et)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.login_password_et)).setText(PASSWORD);
        // The submit posts the login to the server; the screen finishing marks that the answer was
        // handled.
        login.findViewById(R.id.login_submit_tv).performClick();
        waitFor(login::isFinishing);

        HomeActivity home = follow(nextStarted(login));
        // The name comes from the seed data for the MOBILE account.
        assertEquals("王小明", ((TextView) home.findViewById(R.id.stu_Name)).getText().toString());
        TextView week = home.findViewById(R.id.course_name);
        // The weekly text arrives by a later request, so the test waits for it instead of reading
        // it at once.
        waitFor(() -> week.getText().toString().equals("1 人完成了本周学习"));
    }
}
