/*
 * Drives the home tab of HomeActivity against the test server. The tab shows the logged-in child,
 * a two-page banner, and the number who finished this week's study, with that number in blue. Each
 * tile opens its screen. Returning from the weekly lectures with a result asks for the count
 * again. Switching child through the name's dialog rewrites the session preferences and reloads
 * the count.
 */
package cyvirix.com.myapplication.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lw.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import cyvirix.com.myapplication.AppTest;
import cyvirix.com.myapplication.BaseApplication;
import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.PrefrenceUtils;
import cyvirix.com.myapplication.ui.activity.HomeActivity;
import cyvirix.com.myapplication.ui.activity.home_class.AfterClassActivity;
import cyvirix.com.myapplication.ui.activity.home_class.ClassDataActivity;
import cyvirix.com.myapplication.ui.activity.home_class.ErrorTopicActivity;
import cyvirix.com.myapplication.ui.activity.home_class.LectureActivity;
import cyvirix.com.myapplication.ui.activity.home_class.OverallMeritActivity;
import cyvirix.com.myapplication.ui.activity.home_class.WeeklyActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class BlankFragmentTest extends AppTest {

    @Test
    public void showsTheWeekAndTheBannerAndItsTilesOpenTheAreas() throws Exception {
        loggedIn();
        HomeActivity a = Robolectric.setupActivity(HomeActivity.class);
        assertEquals("王小明", text(a, R.id.stu_Name));
        // The count arrives from the server after start, so the text is waited for.
        waitFor(() -> text(a, R.id.course_name).equals("1 人完成了本周学习"));
        Spanned count = (Spanned) ((TextView) a.findViewById(R.id.course_name)).getText();
        // The span over the first character, the count itself, is blue.
        assertEquals(Color.BLUE, count.getSpans(0, 1, ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals(2, ((Banner) a.findViewById(R.id.banner)).getBannerViewPager().getAdapter().getCount());

        // Tiles and the screens they open are paired by index.
        int[] tiles = {R.id.rl_home_class, R.id.rl_home_cuo, R.id.rl_home_suZhi, R.id.rl_home_shiPin, R.id.work_bt};
        Class<?>[] screens = {ClassDataActivity.class, ErrorTopicActivity.class, OverallMeritActivity.class,
                WeeklyActivity.class, AfterClassActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            a.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(a).getComponent().getClassName());
        }

        // The weekly lectures come back with a result, and the week's count is asked again.
        a.findViewById(R.id.rl_content).performClick();
        ShadowActivity.IntentForResult lecture = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LectureActivity.class.getName(), lecture.intent.getComponent().getClassName());
        // The support library's fragment result routing keeps a fragment index in the upper 16
        // bits, so only the low 16 bits hold the code the fragment asked for.
        assertEquals(2222, lecture.requestCode & 0xffff);
        // A submission of the first lecture by another student is put straight into the store, so
        // the count asked for after the result rises from 1 to 2.
        JsonObject done = new JsonObject();
        done.add("lecture", server.store.list("lectures").get(0).getAsJsonObject().get("id"));
        done.addProperty("student", 1004);
        server.store.list("lecture_submissions").add(done);
        shadowOf(a).receiveResult(lecture.intent, Activity.RESULT_OK, new Intent());
        waitFor(() -> text(a, R.id.course_name).equals("2 人完成了本周学习"));
    }

    @Test
    public void switchingStudentReplacesTheSessionAndReloads() throws Exception {
        loggedIn();
        HomeActivity a = Robolectric.setupActivity(HomeActivity.class);
        waitFor(() -> text(a, R.id.course_name).startsWith("1 "));
        a.findViewById(R.id.stu_Name).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView students = dialog.getListView();
        // The current child is already checked when the dialog opens.
        assertEquals(0, students.getCheckedItemPosition());
        assertEquals("王小红", students.getAdapter().getItem(1));
        // Choosing the second entry and confirming switches the session to that child.
        students.performItemClick(null, 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The name preference is written only once the switch completes, so it is waited for
        // before the id and class are checked.
        waitFor(() -> "王小红".equals(PrefrenceUtils.getString(BaseApplication.getContext(), Config.STUDENT_NAME)));
        assertEquals("1002", PrefrenceUtils.getString(BaseApplication.getContext(), Config.STUDENT_ID));
        assertEquals("一年级二班", PrefrenceUtils.getString(BaseApplication.getContext(), Config.CLASS_NAME));
        assertEquals("王小红", text(a, R.id.stu_Name));
        // The new child's count is loaded again, and here it is 0.
        waitFor(() -> text(a, R.id.course_name).equals("0 人完成了本周学习"));
        // The shared check runs with the name view as both the dialog opener and the shown name.
        MineFragmentTest.noChildSwitchesToNone(a, R.id.stu_Name, R.id.stu_Name, dialog);
    }
}
