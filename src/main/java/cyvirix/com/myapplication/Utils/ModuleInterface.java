/*
 * One shared instance gives screens toasts, a progress dialog, screen launches with optional
 * extras, and the app's two alert dialogs through AlertDialog's shared instance. The progress
 * dialog is its only state. Showing one first dismisses any earlier one, so at most one is tracked
 * at a time, and dismissing always clears the reference.
 */
package cyvirix.com.myapplication.Utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cyvirix.com.myapplication.ui.view.AlertDialog;
import cyvirix.com.myapplication.ui.view.AlertDialogInterface;

/**
 * What the screens share: toasts, the progress dialog, starting screens with extras, and the
 * app's dialogs.
 */
public class ModuleInterface {
    /**
     * Created when the class loads, so every caller shares the one progress dialog slot.
     */
    private static final ModuleInterface INSTANCE = new ModuleInterface();
    private ProgressDialog progressDialog;

    public static ModuleInterface getInstance() {
        return INSTANCE;
    }

    public void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog(Context context) {
        // Any dialog still showing is closed first, so none stays on screen after its reference is
        // replaced.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("加载中...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when nothing was showing, so a second dismiss does nothing.
        progressDialog = null;
    }

    public void startActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // A context that is not an Activity, such as the application's, needs the new-task flag to
        // start a screen.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Only an Activity can get the result back, so no new-task flag is added here.
     */
    public void startActivityForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public void showAlertDialog(Context context, String message, String btnLeft, String btnRight,
                                AlertDialogInterface listener) {
        AlertDialog.getInstance().showDialog(context, message, btnLeft, btnRight, listener);
    }

    public void showAlertDialogSetting(Context context, String title, String message, String btnLeft,
                                       String btnRight, AlertDialogInterface listener) {
        AlertDialog.getInstance().showDialogSetting(context, title, message, btnLeft, btnRight, listener);
    }

    public boolean isNetworkConnected(Context context) {
        return CheckNetwork.isNetworkConnected(context);
    }
}
