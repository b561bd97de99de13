/*
 * Works through the three-question white board of homework 101 against the test server. Choices
 * are marked and saved as the student moves between questions. The answer card opens when asked
 * for, or when the last question is unanswered. Leaving saves the used time without submitting.
 * The subjective question takes a gallery photo or a pen drawing, which is uploaded. The helpers
 * open the board, move between questions and wait for the number to change, and read saved answers
 * back from the server record.
 */
package cyvirix.com.myapplication.ui.activity.work_class;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Files;

import cn.robotpen.model.DevicePoint;
import cn.robotpen.pen.PenServiceBinder;
import cn.robotpen.pen.model.RobotDevice;
import cyvirix.com.myapplication.BaseApplication;
import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.PrefrenceUtils;
import cyvirix.com.myapplication.whiteBoard.connect.BleConnectActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WhiteBoardActivityTest extends WorkTest {

    /**
     * Waits until the question number shows 1, so every test starts with the first question
     * loaded.
     */
    private static WhiteBoardActivity open(int usedTime) throws Exception {
        loggedIn();
        WhiteBoardActivity a = start(WhiteBoardActivity.class,
                extras("homework_id", "21", "student_homework_id", "101", "usedTime", usedTime));
        waitFor(() -> text(a, R.id.tv_number).equals("1"));
        return a;
    }

    /** A tap on a ButterKnife button, which takes one tap a frame: the frame is let run. */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The number is waited for because it does not change at once after the tap.
     */
    private static void go(WhiteBoardActivity a, int button, String number) throws Exception {
        tap(a, button);
        waitFor(() -> text(a, R.id.tv_number).equals(number));
    }

    /**
     * Answers are kept under the question number as a string key; both a missing answers object
     * and a missing key give null.
     */
    private static JsonObject answer(int question) {
        JsonObject answers = studentHomework(101).getAsJsonObject("answers");
        return answers == null ? null : answers.getAsJsonObject(String.valueOf(question));
    }

    /** The subjective question's answer choices: 0 gallery, 1 camera, 2 paper (the pen). */
    private static void answerBy(WhiteBoardActivity a, int way) {
        tap(a, R.id.tv_whiteBoard_photo);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(way);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void choicesAreSavedOnTheWayThroughTheQuestions() throws Exception {
        WhiteBoardActivity a = open(60);
        LinearLayout options = a.findViewById(R.id.ll_textView);
        assertEquals("/3", text(a, R.id.counts));
        assertEquals("单选题", text(a, R.id.tv_type));
        assertEquals("3 + 5 = ?", text(a, R.id.tv_html));
        assertEquals(4, options.getChildCount());
        // The previous-question button is hidden on question 1.
        assertEquals(View.GONE, a.findViewById(R.id.button2).getVisibility());

        // A, B, then A again: A alone is chosen; then C, and the pen's key B.
        for (int option : new int[]{0, 1, 0}) {
            options.getChildAt(option).performClick();
        }
        // The first child of each option carries its mark as a tag, 1 for chosen and 0 for not.
        // After A, B, A only A is chosen, so a single choice drops any other.
        assertEquals(1, ((LinearLayout) options.getChildAt(0)).getChildAt(0).getTag());
        assertEquals(0, ((LinearLayout) options.getChildAt(1)).getChildAt(0).getTag());
        // A once more: none is chosen, and the card opens with nothing saved.
        options.getChildAt(0).performClick();
        tap(a, R.id.tv_answer);
        assertEquals(AnswercardActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        // Opening the card with nothing chosen saves no answer for question 1.
        assertNull(answer(1));
        options.getChildAt(2).performClick();
        // The answer saved below is B although C was clicked, so the pen's key event replaces the
        // on-screen choice.
        a.onRobotKeyEvent(7);
        shadowOf(Looper.getMainLooper()).idle();
        // Moving on saves question 1's answer before question 2 shows.
        go(a, R.id.button3, "2");
        assertEquals("B", answer(1).get("answer").getAsString());

        assertEquals("多选题", text(a, R.id.tv_type));
        options.getChildAt(0).performClick();
        options.getChildAt(2).performClick();
        go(a, R.id.button3, "3");
        // A multiple choice is saved as its letters in option order, separated by a space.
        assertEquals("A C", answer(2).get("answer").getAsString());
        assertEquals("解答题", text(a, R.id.tv_type));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_whiteBoard_photo).getVisibility());
        assertEquals("提交作业", text(a, R.id.button3));
        ImageSpan figure = ((Spanned) ((android.widget.TextView) a.findViewById(R.id.tv_html)).getText()).getSpans(0, 100, ImageSpan.class)[0];
        // The figure in the question's HTML becomes an image span whose source is resolved against
        // Config.BASE_URL.
        assertEquals(Config.BASE_URL + "files/hw_square.png", figure.getSource());

        // Back to question 2: its saved choices are marked.
        go(a, R.id.button2, "2");
        assertEquals(1, ((LinearLayout) options.getChildAt(0)).getChildAt(0).getTag());
        assertEquals(0, ((LinearLayout) options.getChildAt(1)).getChildAt(0).getTag());
        assertEquals(1, ((LinearLayout) options.getChildAt(2)).getChildAt(0).getTag());
        // Both unchecked, nothing is left to save; A checked again is saved before the card opens.
        options.getChildAt(0).performClick();
        options.getChildAt(2).performClick();
        tap(a, R.id.tv_answer);
        assertEquals(AnswercardActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        // An empty selection does not overwrite the answer saved earlier.
        assertEquals("A C", answer(2).get("answer").getAsString());
        options.getChildAt(0).performClick();
        tap(a, R.id.tv_answer);
        // A one-element array lets the lambda below hand out the started intent.
        Intent[] card = new Intent[1];
        // The card's start is waited for because saving A comes first.
        waitFor(() -> (card[0] = nextStarted(a)) != null);
        assertEquals("A", answer(2).get("answer").getAsString());

        // The last question unanswered opens the answer card, as the card button does.
        go(a, R.id.button3, "3");
        // With question 3 unanswered, 提交作业 starts the card for a result and passes the student
        // homework id.
        tap(a, R.id.button3);
        card[0] = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(AnswercardActivity.class.getName(), card[0].getComponent().getClassName());
        assertEquals("101", card[0].getStringExtra("student_homework_id"));
        tap(a, R.id.tv_answer);
        assertEquals(AnswercardActivity.class.getName(), nextStarted(a).getComponent().getClassName());

        // The timer began at the 60 seconds passed in, so after a moment it reads one minute and
        // some seconds.
        waitFor(() -> text(a, R.id.tv_isopen).startsWith("01:0"));
        a.onBackPressed();
        // The second button of the leave dialog confirms leaving.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn2).performClick();
        waitFor(a::isFinishing);
        // Leaving saves a used time above the starting 60 but sets no status, so nothing was
        // submitted.
        assertTrue(studentHomework(101).get("used_time").getAsInt() > 60);
        assertFalse(studentHomework(101).has("status"));
    }

    @Test
    public void aPhotoFromTheGalleryIsCroppedAndUploaded() throws Exception {
        // Read permission and mounted external storage let the gallery path go ahead under
        // Robolectric.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        WhiteBoardActivity a = open(0);
        go(a, R.id.button3, "2");
        go(a, R.id.button3, "3");
        answerBy(a, 0);
        Intent crop = pickedAndCropped(a, 480);

        // A photo shown can be dropped (iv_cx) and taken again.
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());
        ImageView image = a.findViewById(R.id.iv_image);
        assertTrue(image.getDrawable() != null);
        tap(a, R.id.iv_cx);
        assertNull(image.getDrawable());
        assertEquals(View.GONE, a.findViewById(R.id.iv_cx).getVisibility());
        // Dropped, the photo is no answer: 提交作业 opens the card.
        tap(a, R.id.button3);
        assertEquals(AnswercardActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        // The same crop result shows the photo once more.
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());

        tap(a, R.id.button3);
        Intent[] card = new Intent[1];
        waitFor(() -> (card[0] = nextStarted(a)) != null);
        assertEquals(AnswercardActivity.class.getName(), card[0].getComponent().getClassName());
        // The file stored under the name saved as question 3's image must hold the picked file's
        // bytes unchanged.
        byte[] stored = server.store.files.get(answer(3).get("image").getAsString());
        assertArrayEquals(Files.readAllBytes(picked().toPath()), stored);

        // Loaded again, the question knows its answer.
        shadowOf(a).receiveResult(card[0], Activity.RESULT_OK, new Intent().putExtra("Questions_id", 3));
        // Once the card returns with Questions_id 3, the question reloads and its photo button
        // offers to answer again.
        waitFor(() -> text(a, R.id.tv_whiteBoard_photo).equals("重新作答"));
    }

    @Test
    public void aTickWaitingWhenTheBoardIsDestroyedIsDropped() throws Exception {
        loggedIn();
        ActivityController<WhiteBoardActivity> board = Robolectric.buildActivity(WhiteBoardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WhiteBoardActivity.class)
                        .putExtras(extras("homework_id", "21", "student_homework_id", "101", "usedTime", 0))).setup();
        // More than a second of real time passes, so the board's timer has a tick waiting.
        // Destroying the board and then running the main looper must throw nothing, and that is
        // the whole check.
        Thread.sleep(1500);
        board.destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDrawingWithThePenIsSavedAsAPicture() throws Exception {
        RobotDevice pen = new RobotDevice("手写板", "00:11:22:33:44:55", 1);
        // The pen is made a known device so the connect screen lists it.
        PenServiceBinder.get().addKnownDevice(pen);
        WhiteBoardActivity a = open(0);
        go(a, R.id.button3, "2");
        go(a, R.id.button3, "3");
        // No pen connected yet: the pen's screen opens first.
        answerBy(a, 2);
        Intent connect = nextStarted(a);
        assertEquals(BleConnectActivity.class.getName(), connect.getComponent().getClassName());
        // A separate connect screen picks the pen from its list, which stores the connected flag
        // checked below.
        BleConnectActivity ble = start(BleConnectActivity.class, null);
        shadowOf((ListView) ble.findViewById(R.id.lv_devices)).performItemClick(PenServiceBinder.get().getKnownDevices().indexOf(pen));
        assertEquals(1, PrefrenceUtils.getInt(BaseApplication.getContext(), Config.IS_PPWRITE));

        answerBy(a, 2);
        // Once connected, answering on paper shows the drawing window.
        assertEquals(View.VISIBLE, a.findViewById(R.id.viewWindow).getVisibility());
        // Six writing points along y 8000, with x from 2000 to 12000 in steps of 2000; the
        // following point at zero pressure and state 0 lifts the pen.
        for (int x = 2000; x <= 12000; x += 2000) {
            a.onPenPositionChanged(1, x, 8000, 600, DevicePoint.STATE_WRITING);
        }
        a.onPenPositionChanged(1, 12000, 8000, 0, (byte) 0);
        tap(a, R.id.button3);
        // The window hides once the drawing has been saved and uploaded as question 3's image.
        waitFor(() -> a.findViewById(R.id.viewWindow).getVisibility() == View.GONE);
        assertTrue(server.store.files.get(answer(3).get("image").getAsString()).length > 0);
        // Drops the pen connection made through the connect screen.
        PenServiceBinder.get().disconnectDevice();
    }
}
