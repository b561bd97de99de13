/*
 * Stand-in of the smart pen SDK (not served by any registry; no pen is at hand here): the pen
 * service as its binder. There is no radio: the service lists the pens made known to it
 * (addKnownDevice), connects one of them and tells every bound screen of the change of state.
 */
package cn.robotpen.pen;

import android.os.Binder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import cn.robotpen.pen.callback.RobotPenActivity;
import cn.robotpen.pen.model.RobotDevice;

public class PenServiceBinder extends Binder {
    /** States sent to onStateChanged: no pen, and a pen connected with its details read. */
    public static final int STATE_DISCONNECTED = 0x00;
    public static final int STATE_DEVICE_INFO = 0x06;

    private static final PenServiceBinder INSTANCE = new PenServiceBinder();
    private final List<RobotDevice> known = new ArrayList<>();
    private final List<RobotPenActivity> bound = new ArrayList<>();
    private RobotDevice connected;

    public static PenServiceBinder get() {
        return INSTANCE;
    }

    /** A pen in range: it is listed from now on (one with the same address is replaced). */
    public void addKnownDevice(RobotDevice device) {
        known.removeIf(d -> d.getAddress().equals(device.getAddress()));
        known.add(device);
    }

    public List<RobotDevice> getKnownDevices() {
        return new ArrayList<>(known);
    }

    public RobotDevice getConnectedDevice() throws RemoteException {
        return connected;
    }

    /** Connects the known pen with this address; false when there is none. */
    public boolean connectDevice(String address) throws RemoteException {
        for (RobotDevice device : known) {
            if (device.getAddress().equals(address)) {
                connected = device;
                notifyState(STATE_DEVICE_INFO);
                return true;
            }
        }
        return false;
    }

    public void disconnectDevice() throws RemoteException {
        connected = null;
        notifyState(STATE_DISCONNECTED);
    }

    public void bind(RobotPenActivity activity) {
        bound.add(activity);
    }

    public void unbind(RobotPenActivity activity) {
        bound.remove(activity);
    }

    private void notifyState(int state) {
        for (RobotPenActivity activity : new ArrayList<>(bound)) {
            activity.onStateChanged(state, null);
        }
    }
}
