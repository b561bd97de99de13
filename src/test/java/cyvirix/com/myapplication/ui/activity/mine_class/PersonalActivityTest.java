/*
 * Robolectric tests for the personal info screen. It shows the child's details and photo, and asks
 * for the storage or camera permission when a picture source is chosen. It also uploads a picked,
 * cropped picture as the new face. The choose helper opens the source dialog, checks its two items
 * and clicks one by position.
 */
package cyvirix.com.myapplication.ui.activity.mine_class;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.app.AlertDialog;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Files;

import cyvirix.com.myapplication.AppTest;
import cyvirix.com.myapplication.BaseApplication;
import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.PrefrenceUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalActivityTest extends AppTest {

    private static void choose(PersonalActivity a, int item) {
        a.findViewById(R.id.my_photo).performClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("本地相册", items.getAdapter().getItem(0));
        assertEquals("相机拍照", items.getAdapter().getItem(1));
        // The position is passed as both position and id, and no view is needed for the click.
        items.performItemClick(null, item, item);
    }

    @Test
    public void showsTheChildAndAsksForThePermissionsFirst() throws Exception {
        loggedIn("13900000002", "654321");
        PersonalActivity a = start(PersonalActivity.class, null);
        assertEquals("李小刚", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("三年级一班", ((TextView) a.findViewById(R.id.tv_subject)).getText().toString());
        assertEquals("男", ((TextView) a.findViewById(R.id.tv_sex)).getText().toString());
        // The photo loads asynchronously, so the test waits for a drawable.
        waitFor(() -> ((ImageView) a.findViewById(R.id.my_photo)).getDrawable() != null);

        choose(a, 0);
        // Permissions are not granted in this test, so each choice asks first for the one it
        // needs.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        choose(a, 1);
        assertEquals(Manifest.permission.CAMERA, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void aPickedPictureIsCroppedShownAndUploaded() throws Exception {
        loggedIn();
        // Granting read access and mounting storage lets the album choice go on to pick and crop.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PersonalActivity a = start(PersonalActivity.class, null);
        choose(a, 0);
        Intent crop = pickedAndCropped(a, 320);

        ImageView photo = a.findViewById(R.id.my_photo);
        // Clearing the photo first proves that the crop result is what sets it.
        photo.setImageDrawable(null);
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertTrue(photo.getDrawable() != null);
        String face = Config.BASE_URL + "files/";
        // The saved face URL ends in face_1001_ and digits, named after student 1001.
        waitFor(() -> PrefrenceUtils.getString(BaseApplication.getContext(), Config.FACE_URL).matches(".*face_1001_\\d+\\.jpg"));
        // Dropping the BASE_URL plus files/ prefix gives the file name. The server stored the
        // picked file's bytes under that name and put it in the student's face field.
        String name = PrefrenceUtils.getString(BaseApplication.getContext(), Config.FACE_URL).substring(face.length());
        assertArrayEquals(Files.readAllBytes(picked().toPath()), server.store.files.get(name));
        assertEquals(name, server.store.find("students", "id", "1001").get("face").getAsString());
    }
}
