/*
 * Sets up the homework screen layout, registers it with the application, and reads workId from the
 * launching intent before the data and view setup steps run.
 */
package cyvirix.com.myapplication.ui.activity.work_class;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cyvirix.com.myapplication.BaseApplication;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.ui.activity.base.BaseActivity;

public class DoHomeWorkActivity extends BaseActivity {
    private int workId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_do_home_work);
        BaseApplication.getInstance().addActivity(this);
        initData();
        initView();
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };

    /**
     * 读取作业 id 并加载数据
     */
    private void initData() {
        // The intent must carry extras. A missing workId reads as 0.
        workId = getIntent().getExtras().getInt("workId");
        getData();
    }

    private void getData() {

    }

    private void initView() {

    }
}
