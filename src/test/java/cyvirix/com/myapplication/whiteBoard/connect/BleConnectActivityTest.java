/*
 * Checks the pen connection screen against the shared pen service singleton. Two pens are
 * registered and the screen must show a selection prompt, with each row labelled by name and
 * address. Picking the second pen must close the screen, connect that pen in the service and store
 * IS_PPWRITE as 1. A fresh screen must then report the connected pen, and its disconnect button
 * must reset the preference to 0, hide itself and leave the service with no pen.
 */
package cyvirix.com.myapplication.whiteBoard.connect;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import cn.robotpen.pen.PenServiceBinder;
import cn.robotpen.pen.model.RobotDevice;
import cyvirix.com.myapplication.AppTest;
import cyvirix.com.myapplication.BaseApplication;
import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.PrefrenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BleConnectActivityTest extends AppTest {

    /**
     * Reads the status label that shows either the selection prompt or the connected pen's name.
     */
    private static String state(BleConnectActivity a) {
        return ((TextView) a.findViewById(R.id.tv_state)).getText().toString();
    }

    @Test
    public void listsThePensConnectsTheChosenOneAndDisconnects() throws Exception {
        PenServiceBinder.get().addKnownDevice(new RobotDevice("手写板A", "00:00:00:00:00:0A", 1));
        RobotDevice chosen = new RobotDevice("手写板B", "00:00:00:00:00:0B", 7);
        PenServiceBinder.get().addKnownDevice(chosen);
        // The row is looked up rather than fixed because the service is a static singleton whose
        // known list persists across tests in one JVM. Re-adding an address replaces the earlier
        // entry and moves it to the end, so the chosen pen's index depends on what was registered
        // before.
        int row = PenServiceBinder.get().getKnownDevices().indexOf(chosen);
        BleConnectActivity a = start(BleConnectActivity.class, null);
        ListView pens = a.findViewById(R.id.lv_devices);
        assertEquals("请选择要连接的手写板", state(a));
        // Row labels join name and address with two spaces.
        assertEquals("手写板B  00:00:00:00:00:0B", pens.getAdapter().getItem(row));

        shadowOf(pens).performItemClick(row);
        assertTrue(a.isFinishing());
        // This reads the singleton itself, so it proves the click connected the address of the
        // clicked row.
        assertEquals("00:00:00:00:00:0B", PenServiceBinder.get().getConnectedDevice().getAddress());
        assertEquals(1, PrefrenceUtils.getInt(BaseApplication.getContext(), Config.IS_PPWRITE));

        BleConnectActivity again = start(BleConnectActivity.class, null);
        assertEquals("已连接：手写板B", state(again));
        again.findViewById(R.id.tv_disconnect).performClick();
        assertEquals(0, PrefrenceUtils.getInt(BaseApplication.getContext(), Config.IS_PPWRITE));
        assertEquals(View.GONE, again.findViewById(R.id.tv_disconnect).getVisibility());
        // Disconnecting also clears the singleton's connection, so later tests in the same JVM
        // start with no pen connected.
        assertNull(PenServiceBinder.get().getConnectedDevice());
    }
}
