package cyvirix.com.myapplication;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import cyvirix.com.myapplication.Utils.PrefrenceUtils;
import school.SchoolServer;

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

    @Before
    public void resetServer() throws Exception {
        synchronized (AppTest.class) {
            if (server == null) {
                server = new SchoolServer();
                System.setProperty("server.url", server.start(0));
            }
        }
        server.store.reset();
    }

    /** Calls the server as the app does (GET with the token) and returns its answer. */
    protected static JsonObject call(String pathAndQuery, String token) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                new URL(System.getProperty("server.url") + pathAndQuery).openConnection();
        if (token != null) {
            c.setRequestProperty("access-token", token);
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    /** The server's answer to a login. */
    protected static JsonObject login(String mobile, String password) throws Exception {
        return call("parentauth/login?mobile=" + mobile + "&password=" + password, null);
    }

    /** Logs in at the server and saves the token as the app's login does. */
    protected static void loggedIn() throws Exception {
        String token = login(MOBILE, PASSWORD).getAsJsonObject("data").get("access_token").getAsString();
        PrefrenceUtils.saveString(BaseApplication.getContext(), Config.ACCESS_TOKEN, token);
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
