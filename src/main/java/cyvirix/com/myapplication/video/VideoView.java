package cyvirix.com.myapplication.video;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's player: the platform's VideoView, which plays a path or URL through MediaPlayer.
 */
public class VideoView extends android.widget.VideoView {

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
