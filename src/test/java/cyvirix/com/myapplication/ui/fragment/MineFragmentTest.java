/*
 * Drives the mine tab of HomeActivity against the test server. The tab shows the child's name and
 * photo, each row opens its screen, and switching child changes both name and photo. A photo is
 * matched by drawing the shown drawable and comparing a pixel with the stored picture's decoded
 * bytes. noChildSwitchesToNone is shared with the home tab's test. The second test logs in with a
 * one-child account and shows that the photo rereads its saved address on resume.
 */
package cyvirix.com.myapplication.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cyvirix.com.myapplication.AppTest;
import cyvirix.com.myapplication.BaseApplication;
import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.PrefrenceUtils;
import cyvirix.com.myapplication.ui.activity.HomeActivity;
import cyvirix.com.myapplication.ui.activity.mine_class.OpinionActivity;
import cyvirix.com.myapplication.ui.activity.mine_class.PersonalActivity;
import cyvirix.com.myapplication.ui.activity.mine_class.SettingActivity;
import cyvirix.com.myapplication.whiteBoard.connect.BleConnectActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes drawing into a Bitmap produce real pixels, which the colour checks
 * read.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineFragmentTest extends AppTest {

    private static HomeActivity mineTab(ActivityController<HomeActivity> controller) {
        HomeActivity a = controller.setup().get();
        a.findViewById(R.id.my_rb).performClick();
        // Runs the tab switch now so that the mine fragment's views can be found.
        a.getSupportFragmentManager().executePendingTransactions();
        return a;
    }

    /** The colour in the middle of the photo as shown. */
    private static int photoColour(HomeActivity a) {
        Drawable photo = ((ImageView) a.findViewById(R.id.xc_photo)).getDrawable();
        Bitmap shown = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        // The bounds cover the whole 64 by 64 bitmap, so the drawable fills it and its middle
        // lands on pixel 32, 32.
        photo.setBounds(0, 0, 64, 64);
        photo.draw(new Canvas(shown));
        return shown.getPixel(32, 32);
    }

    private static int colourOf(String picture) {
        byte[] png = server.store.files.get(picture);
        // The stored picture's top-left pixel is compared with the shown centre, so the two match
        // only where the picture has the same colour at both points.
        return BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(0, 0);
    }

    @Test
    public void showsTheChildAndOpensItsPages() throws Exception {
        loggedIn();
        HomeActivity a = mineTab(Robolectric.buildActivity(HomeActivity.class));
        assertEquals("王小明", text(a, R.id.stuName));
        // The photo arrives after the tab shows, so both its presence and its colour are waited
        // for.
        waitFor(() -> ((ImageView) a.findViewById(R.id.xc_photo)).getDrawable() != null
                && photoColour(a) == colourOf("face_1001.png"));
        // The switch button shows because this account lists more than one child.
        assertEquals(View.VISIBLE, a.findViewById(R.id.is_sex).getVisibility());

        // Rows and the screens they open are paired by index.
        int[] rows = {R.id.xc_photo, R.id.setting_relative, R.id.rl_sxb, R.id.rl_fk};
        Class<?>[] screens = {PersonalActivity.class, SettingActivity.class, BleConnectActivity.class, OpinionActivity.class};
        for (int i = 0; i < rows.length; i++) {
            a.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(a).getComponent().getClassName());
        }

        a.findViewById(R.id.is_sex).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picking the second child and confirming switches the session to that child's id, name
        // and photo.
        dialog.getListView().performItemClick(null, 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "1002".equals(PrefrenceUtils.getString(BaseApplication.getContext(), Config.STUDENT_ID)));
        assertEquals("王小红", text(a, R.id.stuName));
        waitFor(() -> photoColour(a) == colourOf("face_1002.png"));

        noChildSwitchesToNone(a, R.id.is_sex, R.id.stuName, dialog);
    }

    /** With no child listed, the switch button of the dialog after the last one switches to none. */
    static void noChildSwitchesToNone(HomeActivity a, int opens, int name, AlertDialog last) throws Exception {
        String shown = text(a, name);
        // Gson's add replaces the parent's students with an empty array, so the next dialog lists
        // no child.
        server.store.find("parents", "mobile", MOBILE).add("students", new JsonArray());
        a.findViewById(opens).performClick();
        // Waits for a dialog other than the last one, which is the one built from the emptied
        // list.
        waitFor(() -> ShadowDialog.getLatestDialog() != last);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The name shown before is still shown, so switching to none changed nothing visible.
        assertEquals(shown, text(a, name));
    }

    @Test
    public void aChangedPhotoShowsBackOnTheTabAndOneChildHidesTheSwitch() throws Exception {
        // Logs in with another account that has one child, so the switch button is hidden.
        loggedIn("13900000002", "654321");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);
        HomeActivity a = mineTab(controller);
        assertEquals(View.GONE, a.findViewById(R.id.is_sex).getVisibility());
        waitFor(() -> ((ImageView) a.findViewById(R.id.xc_photo)).getDrawable() != null
                && photoColour(a) == colourOf("face_1003.png"));

        // The photo address is changed in the preferences while the screen is paused, and resuming
        // must show that picture instead of the account's own.
        controller.pause();
        PrefrenceUtils.saveString(BaseApplication.getContext(), Config.FACE_URL,
                Config.BASE_URL + "files/face_1001.png");
        controller.resume();
        waitFor(() -> photoColour(a) == colourOf("face_1001.png"));
    }
}
