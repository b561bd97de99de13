/*
 * Lists the pens that the pen service knows, shows which one is connected, and connects or
 * disconnects on a tap. The list is filled only in onServiceConnected, so nothing appears until
 * the service is bound. The devices field is shared between showDevices, which fills it, and
 * onItemClick, which indexes it by row position. A successful connect stores 1 under
 * Config.IS_PPWRITE and finishes with RESULT_OK, while a disconnect stores 0 and redraws the list
 * in place.
 */
package cyvirix.com.myapplication.whiteBoard.connect;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.robotpen.pen.callback.RobotPenActivity;
import cn.robotpen.pen.model.RobotDevice;

import cyvirix.com.myapplication.BaseApplication;
import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.ModuleInterface;
import cyvirix.com.myapplication.Utils.PrefrenceUtils;
import cyvirix.com.myapplication.Utils.StatusBarUtil;

/**
 * Finds the pens through the pen service and connects the chosen one; the connection is kept in
 * Config.IS_PPWRITE (1 connected, 0 not) for the screens that show it.
 */
public class BleConnectActivity extends RobotPenActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private TextView tv_state;
    private TextView tv_disconnect;
    private ListView lv_devices;
    /**
     * Starts empty so that it is never null before the service binds; showDevices replaces it with
     * the service's list.
     */
    private List<RobotDevice> devices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColorNoTranslucent(this, ContextCompat.getColor(this, R.color.colorTheme));
        setContentView(R.layout.activity_ble_connect);
        BaseApplication.getInstance().addActivity(this);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_disconnect = (TextView) findViewById(R.id.tv_disconnect);
        lv_devices = (ListView) findViewById(R.id.lv_devices);
        // Row positions equal indexes into devices, because showDevices builds the row names in
        // the same order.
        lv_devices.setOnItemClickListener(this);
        tv_disconnect.setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Nothing in onCreate calls the binder: the list and the state text are first drawn here,
        // once the service is connected.
        super.onServiceConnected(name, service);
        showDevices();
    }

    /** The pens the service finds, and the one connected. */
    private void showDevices() {
        try {
            // The connected device is read before the known list; null means no pen is connected.
            RobotDevice connected = getPenServiceBinder().getConnectedDevice();
            // Replaces the field, so later clicks index this list and not an older one.
            devices = getPenServiceBinder().getKnownDevices();
            List<String> names = new ArrayList<>();
            for (RobotDevice device : devices) {
                // One row per device, the name and the address joined by two spaces, in the
                // service's order.
                names.add(device.getName() + "  " + device.getAddress());
            }
            lv_devices.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
            // The disconnect button is visible only while the service reports a connected pen.
            if (connected != null) {
                tv_state.setText("已连接：" + connected.getName());
                tv_disconnect.setVisibility(View.VISIBLE);
            } else {
                // With no connection, the text tells apart "nothing found" (empty list) from
                // "choose one".
                tv_state.setText(devices.isEmpty() ? "未发现手写板" : "请选择要连接的手写板");
                tv_disconnect.setVisibility(View.GONE);
            }
        } catch (RemoteException e) {
            ModuleInterface.getInstance().showToast(this, "手写板服务异常");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The address comes from the row's position in devices. Only a true result saves the
            // flag, returns RESULT_OK and closes the screen.
            if (getPenServiceBinder().connectDevice(devices.get(position).getAddress())) {
                PrefrenceUtils.saveInt(BaseApplication.getContext(), Config.IS_PPWRITE, 1);
                ModuleInterface.getInstance().showToast(this, "手写板已连接");
                setResult(RESULT_OK);
                finish();
            } else {
                ModuleInterface.getInstance().showToast(this, "连接失败");
            }
        } catch (RemoteException e) {
            ModuleInterface.getInstance().showToast(this, "连接失败");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_disconnect:
                try {
                    getPenServiceBinder().disconnectDevice();
                } catch (RemoteException e) {
                    ModuleInterface.getInstance().showToast(this, "手写板服务异常");
                }
                // The flag is set to 0 even if the disconnect call threw. The list is then re-read
                // so the state text and the button follow what the service now reports.
                PrefrenceUtils.saveInt(BaseApplication.getContext(), Config.IS_PPWRITE, 0);
                showDevices();
                break;
            // Back only finishes, with no result set.
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
