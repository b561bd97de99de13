/*
 * Stand-in of the smart pen SDK (not served by any registry; no pen is at hand here): its log.
 */
package cn.robotpen.utils.log;

import android.util.Log;

public class CLog {
    private static final String TAG = "RobotPen";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }
}
