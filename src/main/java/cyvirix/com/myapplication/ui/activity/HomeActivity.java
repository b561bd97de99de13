/*
 * Runs the main screen, where a bottom RadioGroup picks one of three fragments, looked up by
 * button id and swapped into a single container. The static isForeground flag follows onResume and
 * onPause, and a receiver listens through LocalBroadcastManager between onCreate and onDestroy.
 * Back presses are consumed, and a second press within two seconds exits the app.
 */
package cyvirix.com.myapplication.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import cyvirix.com.myapplication.BaseApplication;
import cyvirix.com.myapplication.JPush.ExampleUtil;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.ui.activity.base.BaseActivity;
import cyvirix.com.myapplication.ui.fragment.BlankFragment;
import cyvirix.com.myapplication.ui.fragment.MineFragment;
import cyvirix.com.myapplication.ui.fragment.TaskFragment;

public class HomeActivity extends BaseActivity {

    private RadioGroup bottomRg;
    /**
     * Keyed by the radio button ids, so the checked id from the listener finds its fragment
     * directly. The three instances are built once per onCreate and reused on every switch.
     */
    private SparseArray<Fragment> mFragmentSparseArray;


    /**
     * Time in ms of the last back press that showed the exit hint. Starting at 0 puts the first
     * press outside the 2000 ms window.
     */
    private long firstTime = 0;
    private Context context;

    //jpush
    public static boolean isForeground = false;

    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    private MessageReceiver mMessageReceiver;

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        context = this;
        initView();

        registerMessageReceiver();
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerMessageReceiver in onCreate. The receiver is an inner class holding
        // this activity, so it stops getting broadcasts once the screen is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Static, so every instance shares it, and it shows whichever instance resumed or paused
        // last.
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    private void initView() {
        bottomRg = (RadioGroup) findViewById(R.id.bottom_rg);
        mFragmentSparseArray = new SparseArray<Fragment>();
        mFragmentSparseArray.append(R.id.home_rb, BlankFragment.newInstance("首页"));
        mFragmentSparseArray.append(R.id.group_rb, TaskFragment.newInstance("作业"));
        mFragmentSparseArray.append(R.id.my_rb, MineFragment.newInstance("我的"));
        bottomRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Replaces whatever fragment the container holds. A checked id outside the three
                // keys makes this lookup return null.
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                        mFragmentSparseArray.get(checkedId)).commit();
            }
        });
        // A recreated screen keeps the fragment that it restored.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            // On first creation the container is empty, so the home fragment is added without
            // checking any button. After recreation, the restored fragment is a different instance
            // from the ones just put in the sparse array.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,
                    mFragmentSparseArray.get(R.id.home_rb)).commit();
        }

        findViewById(R.id.sign_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the checked tab's fragment again, even when it is already visible. With no
                // button checked the id is -1, so the lookup gives null.
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                        mFragmentSparseArray.get(bottomRg.getCheckedRadioButtonId())).commit();

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // press back twice within 2 seconds to exit
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: with firstTime 0, a press at 10000 ms shows the hint and stores 10000. A
            // press at 11500 comes 1500 ms later and exits, while one at 12500 comes 2500 ms later
            // and shows the hint again.
            if (System.currentTimeMillis() - firstTime > 2000) {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                firstTime = System.currentTimeMillis();
            } else {
                BaseApplication.getInstance().exitApp();
            }
            // Returning true consumes the back key, so the default finish never runs; other keys
            // go on to the superclass.
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

}
