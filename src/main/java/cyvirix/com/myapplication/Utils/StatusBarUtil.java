/*
 * Gives a screen's status bar a solid colour.
 */
package cyvirix.com.myapplication.Utils;

import android.app.Activity;
import android.view.WindowManager;

public class StatusBarUtil {

    /** Paints the status bar in the given colour. */
    public static void setColorNoTranslucent(Activity activity, int color) {
        // The window must draw the system bar backgrounds and must not be translucent, or the
        // colour set below does not show.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().setStatusBarColor(color);
    }
}
