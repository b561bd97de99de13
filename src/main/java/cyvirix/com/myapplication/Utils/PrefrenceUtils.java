/*
 * Strings and ints go to and from the private preferences file named config, which is looked up
 * afresh on each call.
 */
package cyvirix.com.myapplication.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved values, in one preferences file.
 */
public class PrefrenceUtils {
    private static final String NAME = "config";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        // apply writes to disk in the background, and later reads see the new value at once.
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void saveInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        // A missing key gives 0, the same as a saved 0; a missing string key gives null.
        return prefs(context).getInt(key, 0);
    }
}
