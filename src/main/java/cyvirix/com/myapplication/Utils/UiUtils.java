/*
 * Toasts and full screen mode without a screen's own context, through the application's context
 * from BaseApplication.
 */
package cyvirix.com.myapplication.Utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.widget.Toast;

import cyvirix.com.myapplication.BaseApplication;

public class UiUtils {

    public static Context getContext() {
        return BaseApplication.getContext();
    }

    public static void showToast(String text) {
        // Needs BaseApplication's onCreate to have run, since the context comes from its stored
        // instance.
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /** Hides the status bar; call before setContentView. */
    public static void setFullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
