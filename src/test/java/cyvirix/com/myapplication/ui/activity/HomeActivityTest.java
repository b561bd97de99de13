/*
 * Checks HomeActivity's tabs and lifecycle. Each tab button puts its own fragment into
 * fragment_container. A first back press only shows a toast, and a second one kills the process.
 * After the screen is recreated, the container still holds exactly one fragment. Destroying the
 * screen unregisters one local broadcast receiver. The shown helper flushes pending fragment
 * transactions before it reads the container, so each assertion sees the result of the last click.
 */
package cyvirix.com.myapplication.ui.activity;

import android.os.Process;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import cyvirix.com.myapplication.AppTest;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.ui.fragment.BlankFragment;
import cyvirix.com.myapplication.ui.fragment.MineFragment;
import cyvirix.com.myapplication.ui.fragment.TaskFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HomeActivityTest extends AppTest {

    private static Class<?> shown(HomeActivity a) {
        // Fragment commits run later; without this step the container could still hold the
        // fragment from before the click.
        a.getSupportFragmentManager().executePendingTransactions();
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass();
    }

    @Test
    public void theTabsSwapTheirFragmentsAndBackTwiceExits() throws Exception {
        loggedIn();
        // The session is saved before setup, as after a real login; setupActivity runs the screen
        // through onResume.
        HomeActivity a = Robolectric.setupActivity(HomeActivity.class);
        assertEquals(BlankFragment.class, shown(a));
        a.findViewById(R.id.group_rb).performClick();
        assertEquals(TaskFragment.class, shown(a));
        a.findViewById(R.id.my_rb).performClick();
        assertEquals(MineFragment.class, shown(a));
        a.findViewById(R.id.home_rb).performClick();
        assertEquals(BlankFragment.class, shown(a));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press is consumed (true) and only shows the toast, so the screen keeps
        // running.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // The clock is not advanced, so this second press falls within any time window the screen
        // allows and kills the process.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** How many receivers the app has registered for local broadcasts. */
    private static int receivers(HomeActivity a) throws Exception {
        // Reads the manager's private receiver map, which has one entry per registered receiver,
        // so its size counts them.
        Field f = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        f.setAccessible(true);
        return ((Map<?, ?>) f.get(LocalBroadcastManager.getInstance(a))).size();
    }

    @Test
    public void theSignKeepsTheTabARecreatedScreenShowsOneFragmentAndDestroyLetsTheReceiverGo() throws Exception {
        loggedIn();
        // The controller is kept so that the same screen can be recreated and then destroyed.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity a = c.get();
        // The sign icon leaves the home tab's BlankFragment in place.
        a.findViewById(R.id.sign_iv).performClick();
        assertEquals(BlankFragment.class, shown(a));

        // On recreation the restored fragments come back. If the screen also added a fresh one,
        // the container would hold two, so the count must be 1.
        a = c.recreate().get();
        a.getSupportFragmentManager().executePendingTransactions();
        assertEquals(1, a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.fragment_container).count());

        // Counted on the recreated screen just before destroy; destroying it must remove exactly
        // one receiver.
        int registered = receivers(a);
        c.destroy();
        assertEquals(registered - 1, receivers(a));
    }
}
