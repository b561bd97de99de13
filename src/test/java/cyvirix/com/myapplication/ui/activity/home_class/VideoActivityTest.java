/*
 * Checks that VideoActivity gives the "video" extra to its VideoView and starts playback, and that
 * with no active network it shows a toast and finishes instead.
 */
package cyvirix.com.myapplication.ui.activity.home_class;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import cyvirix.com.myapplication.AppTest;
import cyvirix.com.myapplication.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoActivityTest extends AppTest {

    private static VideoActivity play() {
        Bundle extras = new Bundle();
        extras.putString("video", "http://127.0.0.1/files/lecture_602.mp4");
        return start(VideoActivity.class, extras);
    }

    @Test
    public void playsTheUrlOrClosesWithoutNetwork() {
        VideoActivity a = play();
        ShadowVideoView player = shadowOf((android.widget.VideoView) a.findViewById(R.id.video));
        assertEquals("http://127.0.0.1/files/lecture_602.mp4", player.getVideoPath());
        // The START state shows that playback was requested, not only that the path was set.
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        assertFalse(a.isFinishing());

        // The active network is cleared before the second start, so the check made when that
        // activity is created finds none.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        VideoActivity offline = play();
        assertEquals("网络不可用，请检查你的网络", ShadowToast.getTextOfLatestToast());
        // The offline activity is finishing, while the first one was not.
        assertTrue(offline.isFinishing());
    }
}
