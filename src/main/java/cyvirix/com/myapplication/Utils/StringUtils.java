/*
 * Small text helpers: regex and URL checks, seconds written as a clock or a Chinese duration, Unix
 * seconds written as a date, and joining with commas.
 */
package cyvirix.com.myapplication.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class StringUtils {

    public static boolean regex(String regex, String value) {
        // Pattern.matches needs the whole value to match; a null value gives false instead of
        // throwing.
        return value != null && Pattern.matches(regex, value);
    }

    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** Seconds as a clock: type 1 gives "mm:ss" (with hours "hh:mm:ss"), type 0 gives "N分N秒". */
    public static String cal(int seconds, int type) {
        // For example, 3725 seconds gives h 1, m 2 and s 5, so type 1 gives 01:02:05 and type 0
        // gives 1时2分5秒.
        int h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        if (type == 1) {
            return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
                    : String.format(Locale.US, "%02d:%02d", m, s);
        }
        // Any type other than 1 lands here. Minutes show whenever there are hours, even when zero,
        // so 3605 gives 1时0分5秒.
        return (h > 0 ? h + "时" : "") + (h > 0 || m > 0 ? m + "分" : "") + s + "秒";
    }

    /** A Unix time in seconds as "yyyy-MM-dd HH:mm". */
    public static String getCurrentTime(long time) {
        // Multiplied as a long, so large times do not overflow, and formatted in the device's time
        // zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time * 1000));
    }

    /** The items joined with commas. */
    public static String listToString(List<String> list) {
        // An empty list gives an empty string, and a null item is written as null.
        StringBuilder sb = new StringBuilder();
        for (String item : list) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(item);
        }
        return sb.toString();
    }
}
