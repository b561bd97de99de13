/*
 * Stand-in of the smart pen SDK (not served by any registry; no pen is at hand here): a screen
 * bound to the pen service. The service is handed over just after onCreate, as a bound service
 * connects; the pen's events arrive through the callbacks below, which a screen overrides.
 */
package cn.robotpen.pen.callback;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import cn.robotpen.pen.PenServiceBinder;

public class RobotPenActivity extends AppCompatActivity implements ServiceConnection {
    private PenServiceBinder penService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()) {
                    PenServiceBinder.get().bind(RobotPenActivity.this);
                    onServiceConnected(new ComponentName(RobotPenActivity.this, PenServiceBinder.class), PenServiceBinder.get());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PenServiceBinder.get().unbind(this);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        penService = (PenServiceBinder) service;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        penService = null;
    }

    /** The pen service, or null until it is connected. */
    public PenServiceBinder getPenServiceBinder() {
        return penService;
    }

    public void onStateChanged(int state, String errorMessage) {
    }

    public void onPenServiceError(String errorMessage) {
    }

    public void onRobotKeyEvent(int key) {
    }

    public void onPenPositionChanged(int deviceId, int x, int y, int pressure, byte state) {
    }

    public void onPageInfo(int current, int total) {
    }

    public void onPageNumberAndCategory(int row, int column) {
    }

    public void onSupportPenPressureCheck(boolean result) {
    }

    public void onCheckPressureing() {
    }

    public void onCheckPressurePen() {
    }

    public void onCheckPressureFinish(int step) {
    }

    public void onCheckModuleUpdate() {
    }

    public void onCheckModuleUpdateFinish(byte[] status) {
    }

    public void onLargeOffLineNoteSyncFinished(String deviceAddress, String noteInfo) {
    }

    public void requetMemorySizeCallBack(int size) {
    }
}
