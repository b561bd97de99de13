package cyvirix.com.myapplication.common;

import android.os.Environment;

import java.io.File;

/**
 * The app's folders on external storage (whiteboard data, snapshots, ...).
 */
public class ResUtils {
    private static final String ROOT = "cyvirix";

    /** The folder's path under the app's root on external storage. */
    public static String getSavePath(String name) {
        return Environment.getExternalStorageDirectory().getPath() + File.separator + ROOT + File.separator + name;
    }

    /** Makes the folder when it is missing; true when it is there. */
    public static boolean isDirectory(String name) {
        File dir = new File(getSavePath(name));
        return dir.isDirectory() || dir.mkdirs();
    }
}
