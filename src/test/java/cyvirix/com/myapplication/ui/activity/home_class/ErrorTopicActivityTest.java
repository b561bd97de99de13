/*
 * Exercises the screen listing subjects that have wrong questions. The main test checks the two
 * rows and that a row click starts WrongBookActivity with the subject's name and id. It then hides
 * wrong question 15 on the server and drives the screen through stop and restart. After that the
 * list must shrink to the one subject still holding wrong questions. The other tests cover a
 * refused first load with retry, and the shared failed-pull check.
 */
package cyvirix.com.myapplication.ui.activity.home_class;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;

import static org.junit.Assert.assertEquals;

public class ErrorTopicActivityTest extends WrongBookScreensTest {

    @Test
    public void listsTheSubjectsWithWrongQuestionsOpensOneAndReloadsOnReturn() throws Exception {
        String token = session();
        // The controller is kept so the test can drive the lifecycle later, from pause through
        // restart to resume.
        ActivityController<ErrorTopicActivity> screen = Robolectric.buildActivity(ErrorTopicActivity.class).setup();
        RecyclerView rv = screen.get().findViewById(R.id.rv);
        waitFor(() -> rows(rv) == 2);
        assertEquals("语文", text(rv, 0, R.id.name));
        assertEquals("1道错题", text(rv, 0, R.id.count));
        assertEquals("14道错题", text(rv, 1, R.id.count));

        item(rv, 1).performClick();
        Intent next = nextStarted(screen.get());
        assertEquals(WrongBookActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("数学", next.getStringExtra(Config.PAGE_NAME));
        assertEquals(2, next.getIntExtra(Config.SUBJECT_ID, 0));

        // Hiding w_id 15 removes the only wrong question of 语文, which had "1道错题", so that subject
        // is expected to drop off the list.
        call("wrongbook/hidewrong?w_id=15&w_type=1", token);
        // No refresh is pulled, so this lifecycle pass is the only thing that can cause the
        // reload.
        screen.pause().stop().restart().start().resume();
        waitFor(() -> rows(rv) == 1);
        assertEquals("数学", text(rv, 0, R.id.name));
    }

    @Test
    public void aRefusedLoadShowsThePanelAndRetryLoadsAgain() throws Exception {
        // session is not called first, so the first load is refused and the panel appears.
        ErrorTopicActivity a = start(ErrorTopicActivity.class, null);
        View panel = a.findViewById(R.id.is_noInter);
        waitFor(() -> panel.getVisibility() == View.VISIBLE);

        session();
        a.findViewById(R.id.onInter).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        RecyclerView rv = a.findViewById(R.id.rv);
        waitFor(() -> rows(rv) == 2);
    }

    @Test
    public void aFailedPullLetsTheNextPullLoad() throws Exception {
        session();
        failedPullThenPull(start(ErrorTopicActivity.class, null));
    }
}
