package cyvirix.com.myapplication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import cyvirix.com.myapplication.Utils.ModuleInterface;
import cyvirix.com.myapplication.Utils.PrefrenceUtils;
import cyvirix.com.myapplication.ui.view.AlertDialog;
import school.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in server, started once on 127.0.0.1 and
 * reset to its seed data before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String MOBILE = "13800000001";
    protected static final String PASSWORD = "123456";
    protected static SchoolServer server;
    private static int port;
    private static boolean down;

    @Before
    public void resetServer() throws Exception {
        synchronized (AppTest.class) {
            if (server == null) {
                server = new SchoolServer();
                // Each Robolectric sandbox has its own server, and the app's Config in it reads the
                // address first here.
                System.setProperty("server.url", server.start(0));
                port = new URL(Config.BASE_URL).getPort();
            }
        }
        if (down) {
            serverUp();
        }
        server.store.reset();
        // FileProvider keeps each authority's roots for the whole run, but every test has its own
        // external storage: the roots that a test before this one found are forgotten.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The app's dialogs are shared across screens: a test closes what it left open. */
    @After
    public void closeDialogs() {
        ModuleInterface.getInstance().dismissProgressDialog();
        AlertDialog.getInstance().dismissAlertDialog();
    }

    /** Calls the server as the app does (GET with the token) and returns its answer. */
    protected static JsonObject call(String pathAndQuery, String token) throws Exception {
        return call(pathAndQuery, token, null);
    }

    /** The same, posting the form when there is one. */
    private static JsonObject call(String pathAndQuery, String token, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                new URL(Config.BASE_URL + pathAndQuery).openConnection();
        if (token != null) {
            c.setRequestProperty("access-token", token);
        }
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    /** The server's answer to a login, posted as the app's form. */
    protected static JsonObject login(String mobile, String password) throws Exception {
        return call("parentauth/login", null, "mobile=" + mobile + "&password=" + password);
    }

    /** Logs in at the server and saves the session as the app's login does. */
    protected static void loggedIn() throws Exception {
        loggedIn(MOBILE, PASSWORD);
    }

    protected static void loggedIn(String mobile, String password) throws Exception {
        JsonObject session = login(mobile, password).getAsJsonObject("data");
        Context context = BaseApplication.getContext();
        String[][] keys = {{Config.ACCESS_TOKEN, "access_token"}, {Config.STUDENT_ID, "student_id"},
                {Config.PARENT_MOBILE, "parent_mobile"}, {Config.EXAM_GROUP_ID, "exam_group_id"},
                {Config.IS_SWITCH, "is_switch"}, {Config.STUDENT_NAME, "student_name"},
                {Config.FACE_URL, "face_url"}, {Config.CLASS_NAME, "class_name"}};
        for (String[] key : keys) {
            PrefrenceUtils.saveString(context, key[0], session.get(key[1]).getAsString());
        }
        PrefrenceUtils.saveInt(context, Config.IS_SEX, session.get("sex").getAsInt());
    }

    /** Stops the server, so that requests fail as without a connection. */
    protected static void serverDown() {
        server.stop();
        down = true;
    }

    protected static void serverUp() throws Exception {
        server.start(port);
        down = false;
    }

    /**
     * Loads more on the screen while the server is down, then, the server back, taps the failure
     * panel's retry and waits until the reload has come.
     */
    protected static void loadMoreFailsThenRetry(Activity screen) throws Exception {
        serverDown();
        pull(laidOut(screen.findViewById(R.id.refreshLayout)), false);
        waitFor(() -> screen.findViewById(R.id.is_noInter).getVisibility() == View.VISIBLE);
        serverUp();
        screen.findViewById(R.id.onInter).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * With the first page of ten rows in, a load-more fails and is retried; the next pull up then
     * brings the next page: twelve rows in all.
     */
    protected static void nextPageLoadsAfterAFailedLoadMore(Activity screen) throws Exception {
        RecyclerView rv = screen.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        loadMoreFailsThenRetry(screen);
        pull(laidOut(screen.findViewById(R.id.refreshLayout)), false);
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
    }

    /** Starts the screen with the extras its caller gives, through onResume. */
    protected static <T extends Activity> T start(Class<T> screen, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Lays the list out on a phone-sized screen, so that its rows exist, and returns it. */
    protected static <V extends View> V laidOut(V list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Does the action, then runs the main looper until the screen has handled the answer to the
     * request it sent: each answer ends with a log under "aaa".
     */
    protected static void answered(Runnable action) throws InterruptedException {
        ShadowLog.clear();
        action.run();
        waitFor(() -> !ShadowLog.getLogsForTag("aaa").isEmpty());
    }

    /** Pulls down (refresh) or up (load more) on the list, laid out so that its rows fit. */
    protected static void pulled(RecyclerView list, boolean down) {
        pull((View) laidOut(list).getParent(), down);
    }

    /** Drags a finger down (refresh) or up (load more) across the view, as a user pulls. */
    protected static void pull(View view, boolean down) {
        float from = down ? 200 : 1200, to = down ? 1200 : 200;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, from, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 500, to, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 500, to, 0));
    }

    /** The text that the view shows. */
    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The text of the view with the id in the screen. */
    protected static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    /** The text of the view with the id below the parent (a row, a page). */
    protected static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    /** The screen that the activity started last, or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Where the gallery's picture lies. */
    protected static File picked() {
        return new File(Environment.getExternalStorageDirectory(), "DCIM/picked.jpg");
    }

    /**
     * Answers the gallery that the screen opened with a new picture, checks that the cropper it
     * opens next makes a square of the size, writes the cropped picture and returns the cropper.
     */
    protected static Intent pickedAndCropped(Activity screen, int size) throws Exception {
        Intent pick = nextStarted(screen);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        picked().getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", picked());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked())));
        Intent crop = nextStarted(screen);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(size, crop.getIntExtra("outputX", 0));
        assertEquals(size, crop.getIntExtra("outputY", 0));
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(picked().toPath(), new File(cropped.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        return crop;
    }

    /** Runs the main looper until the condition holds, failing after five seconds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }
}
