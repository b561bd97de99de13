/*
 * Builds custom two-button modal dialogs on a shared instance and reports button taps to an
 * AlertDialogInterface. getInstance hands out one instance until dismissAlertDialog clears it, so
 * the next call builds a fresh one. Each show method first dismisses any dialog still showing,
 * then creates and shows a new one and swaps in its own layout. Both dialogs ignore back presses
 * and outside taps, so they close only through a button, which dismisses before calling back. A
 * static helper focuses an EditText and forces the soft keyboard open.
 */
package cyvirix.com.myapplication.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cyvirix.com.myapplication.R;

public class AlertDialog {
	private static AlertDialog singletonGeneralUtil = null;
	private static Toast toast = null;
	String item_select = null;
	int position_select = -1;
	/**
	 * The dialog currently owned by this instance; null before the first show and after a dismiss
	 * that found it showing.
	 */
	public android.app.AlertDialog alertDialog = null;
	
	/**
	 * Double-checked creation: the lock is taken only while no instance exists.
	 */
	public static AlertDialog getInstance(){
		if (singletonGeneralUtil == null) {
			synchronized (AlertDialog.class) {
				if (singletonGeneralUtil == null) {
					singletonGeneralUtil = new AlertDialog();
				}
			}
		}
		return singletonGeneralUtil;
	}
	
	/**两个按钮的提示对话框
	 * @param con
	 * @param message 对话框的message 
	 * @param btnLeft 左边按钮的textView
	 * @return
	 */
	public AlertDialog showDialog(Context con, String message, String btnLeft, String btnRight, final AlertDialogInterface alertDialogInterface){
	    // A still-visible dialog is closed first, which also drops the shared instance.
	    if (null != alertDialog && alertDialog.isShowing()) {
			Log.e("dialog error", "null != alertDialog && alertDialog.isShowing()");
			dismissAlertDialog();
		}
		
		try {
			alertDialog = new android.app.AlertDialog.Builder(con).create();
			// The layout is set after show() because showing installs the AlertDialog's own
			// content, which would replace a view set earlier.
			alertDialog.show();
		} catch (Exception e) {
			Log.e("dialog error", "show dialog error!");
		}
		alertDialog.setCancelable(false);
		alertDialog.setCanceledOnTouchOutside(false);
		final Window window = alertDialog.getWindow();
		window.setContentView(R.layout.general_dialog);
		window.setBackgroundDrawableResource(R.color.transparent);
		Button btn1=(Button) window.findViewById(R.id.dialog_btn1);
		Button btn2=(Button) window.findViewById(R.id.dialog_btn2);
		TextView dMessage=(TextView) window.findViewById(R.id.message);
		dMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
		View btn1_parent = (View) window.findViewById(R.id.dialog_btn1_parent);
		// A null or empty left label hides the whole left button container, leaving a
		// single-button dialog.
		if(null == btnLeft || btnLeft.equals("")){
			btn1_parent.setVisibility(View.GONE);
		}else{
			btn1.setText(btnLeft);
		}
		btn2.setText(btnRight);
		dMessage.setText(message);
		
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing before the callback means a dialog the callback opens is not closed
				// by this click. Both callbacks get an empty string and null.
				dismissAlertDialog();
				if(null != alertDialogInterface){
					alertDialogInterface.onLeftClickListener("", null);
				}
			}
		});
		
		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissAlertDialog();
				if(null != alertDialogInterface){
					alertDialogInterface.onRightClickListener("", null);
				}
			}
		});
		
		return this;
	}

	/**两个按钮的提示对话框
	 * @param con
	 * @param message 对话框的message
	 * @param btnLeft 左边按钮的textView
	 * @return
	 */
	public AlertDialog showDialogSetting(Context con, String titleName, String message, String btnLeft, String btnRight, final AlertDialogInterface alertDialogInterface){
		if (null != alertDialog && alertDialog.isShowing()) {
			Log.e("dialog error", "null != alertDialog && alertDialog.isShowing()");
			dismissAlertDialog();
		}

		try {
			alertDialog = new android.app.AlertDialog.Builder(con).create();
			alertDialog.show();
		} catch (Exception e) {
			Log.e("dialog error", "show dialog error!");
		}
		alertDialog.setCancelable(false);
		alertDialog.setCanceledOnTouchOutside(false);
		final Window window = alertDialog.getWindow();
		window.setContentView(R.layout.et_general_dialog);
		window.setBackgroundDrawableResource(R.color.transparent);
		// Clearing this flag lets views in this layout receive soft-keyboard input.
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		TextView btn1=(TextView) window.findViewById(R.id.dialog_btn1);
		TextView btn2=(TextView) window.findViewById(R.id.dialog_btn2);
		TextView title =(TextView) window.findViewById(R.id.title);
		TextView msg =(TextView) window.findViewById(R.id.msg);
		// Here only the title scrolls; the message view has no movement method.
		title.setMovementMethod(ScrollingMovementMethod.getInstance());
		View btn1_parent = (View) window.findViewById(R.id.dialog_btn1_parent);
		if(null == btnLeft || btnLeft.equals("")){
			btn1_parent.setVisibility(View.GONE);
		}else{
			btn1.setText(btnLeft);
		}
		btn2.setText(btnRight);
		title.setText(titleName);
		msg.setText(message);

		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissAlertDialog();
				if(null != alertDialogInterface){
					alertDialogInterface.onLeftClickListener("", null);
				}
			}
		});

		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissAlertDialog();
				if(null != alertDialogInterface){
					alertDialogInterface.onRightClickListener("", null);
				}
			}
		});

		return this;
	}
	
	/**
	 * Also resets the shared instance, so any later getInstance call builds a new one. The field
	 * is nulled only when a showing dialog was dismissed, and failures are logged, not thrown.
	 */
	public void dismissAlertDialog(){
		singletonGeneralUtil = null;
		try {
			if (alertDialog != null && alertDialog.isShowing()) {
				alertDialog.dismiss();
				alertDialog = null;
			}
		} catch (Exception e) {
			Log.e("dialog error", e.toString());
		}
	}
	
	/**
	 * 让输入框获得焦点并弹出软键盘
	 * @param activity
	 * @param editText     
	 */
	public static void showSoftInputFromWindow(Activity activity,EditText editText) {  
		editText.setFocusable(true);  
		editText.setFocusableInTouchMode(true);  
		editText.requestFocus();  
		// ALWAYS_VISIBLE asks the window to show the keyboard whenever it gets focus.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);  
	}
	

}
