package cyvirix.com.myapplication.video;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.ViewGroup;
import android.widget.MediaController;

/**
 * The player's controls: the platform's MediaController (play, pause, seek) over the player, and
 * the player's size for the orientation, a 16:9 strip in portrait and the whole screen in
 * landscape.
 */
public class MmediaController {
    private Activity activity;
    private ViewGroup playerParent;
    private VideoView player;

    public MmediaController(Activity activity) {
        this.activity = activity;
    }

    public MmediaController setPlayerParent(ViewGroup playerParent) {
        this.playerParent = playerParent;
        return this;
    }

    public MmediaController setPlayer(VideoView player) {
        this.player = player;
        return this;
    }

    public MmediaController build() {
        MediaController controller = new MediaController(activity);
        controller.setAnchorView(playerParent);
        player.setMediaController(controller);
        switchOrientation(activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE);
        return this;
    }

    public void switchOrientation(boolean isPortrait) {
        ViewGroup.LayoutParams params = playerParent.getLayoutParams();
        params.height = isPortrait ? activity.getResources().getDisplayMetrics().widthPixels * 9 / 16
                : ViewGroup.LayoutParams.MATCH_PARENT;
        playerParent.setLayoutParams(params);
    }
}
