/*
 * Callback that reports a clicked view together with its position.
 */
package cyvirix.com.myapplication.ui.adapter;

import android.view.View;

public interface MyOnclickListener {

    public void onItemClick(View view, int position);
}
