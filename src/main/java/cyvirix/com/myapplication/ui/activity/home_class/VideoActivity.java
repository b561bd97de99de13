/*
 * Plays a video from the "video" extra in a custom VideoView, with a MmediaController built around
 * the player and its parent layout. On create it checks connectivity first. If neither network nor
 * Wi-Fi reports a connection, it shows a toast and finishes; otherwise it sets the path and starts
 * playback. On each configuration change it reads the requested orientation, passes the portrait
 * flag to the controller, and sets or clears the window's full-screen flags through fullScreen.
 */
package cyvirix.com.myapplication.ui.activity.home_class;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cyvirix.com.myapplication.BaseApplication;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.CheckNetwork;
import cyvirix.com.myapplication.Utils.UiUtils;
import cyvirix.com.myapplication.ui.activity.base.BaseActivity;
import cyvirix.com.myapplication.video.MmediaController;
import cyvirix.com.myapplication.video.VideoView;

public class VideoActivity extends BaseActivity {
    private  String uri;
    private VideoView player;
    private RelativeLayout playerParent;
    private  MmediaController mmediaController;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        UiUtils.setFullScreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        BaseApplication.getInstance().addActivity(this);
        // The extras bundle is used directly, so the launching intent must carry a "video" string.
        // WeeklyDetailActivity puts the video URL under this key.
        uri=getIntent().getExtras().getString("video");
        player = (VideoView) findViewById(R.id.video);
        playerParent= (RelativeLayout) findViewById(R.id.player_parent);
        // Playback starts only when at least one check reports a connection. finish() does not
        // return from this method, so the controller below is still built in both branches.
        if (!CheckNetwork.isNetworkConnected(UiUtils.getContext()) && !CheckNetwork.isWifiConnected(UiUtils.getContext())) {
            UiUtils.showToast("网络不可用，请检查你的网络");
            finish();
        } else {
            player.setVideoPath(uri);
            player.start();

        }
        mmediaController = new MmediaController(this)
                .setPlayerParent(playerParent)
                .setPlayer(player)
                .build();
    }

    @SuppressLint("NewApi")
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Full screen only when the requested orientation is landscape
        boolean isPortrait = getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        // The controller gets the portrait flag and fullScreen gets its inverse, so the controller
        // layout and the window flags stay in step.
        mmediaController.switchOrientation(isPortrait);
        fullScreen(!isPortrait);
    }
    /**
     * true sets FLAG_FULLSCREEN and adds FLAG_LAYOUT_NO_LIMITS; false clears just those two. For
     * example, flags &= ~FLAG_FULLSCREEN turns off that one bit and leaves every other window flag
     * as it was.
     */
    public void fullScreen(boolean enable) {
        if (enable) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        }

    }

}
