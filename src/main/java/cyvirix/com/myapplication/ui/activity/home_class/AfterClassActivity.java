/*
 * Shows the after_class layout inside the BaseActivity frame and sets its page title;
 * setContentViewItem is called only after super.onCreate has bound the frame's content container.
 */
package cyvirix.com.myapplication.ui.activity.home_class;

import android.os.Bundle;

import cyvirix.com.myapplication.BaseApplication;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.ui.activity.base.BaseActivity;

public class AfterClassActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_after_class);
        BaseApplication.getInstance().addActivity(this);
        setPageName("推送详情");
    }
}
