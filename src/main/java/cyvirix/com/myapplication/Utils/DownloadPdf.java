/*
 * The folder is made when it is missing, then the response body is copied to the file in 4 KB
 * chunks. The connection is closed whether or not the copy fails, and any I/O error goes to the
 * caller.
 */
package cyvirix.com.myapplication.Utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file into the folder PDFPic under external storage, before returning.
 */
public class DownloadPdf {

    public static void downLoadByUrl(String urlStr, String fileName) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(urlStr).openConnection();
        // Only connecting is limited to 5 s; reading the body has no timeout set here.
        conn.setConnectTimeout(5000);
        File saveDir = new File(Environment.getExternalStorageDirectory(), "PDFPic");
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        // A file of the same name is overwritten, and both streams are closed before the
        // connection is dropped.
        try (InputStream in = conn.getInputStream();
             OutputStream out = new FileOutputStream(new File(saveDir, fileName))) {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            conn.disconnect();
        }
    }
}
