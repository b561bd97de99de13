/*
 * Callbacks for the left and right buttons of AlertDialog's two dialogs.
 */
package cyvirix.com.myapplication.ui.view;

public interface AlertDialogInterface {
	public void onLeftClickListener(String button, Object object); // 点击左边按钮事件
	public void onRightClickListener(String button, Object object); // 点击右边按钮事件
}
