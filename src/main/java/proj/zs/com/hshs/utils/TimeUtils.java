/*
 * Formats times as text in the device's default time zone and locale.
 */
package proj.zs.com.hshs.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The app's time helper. Times are milliseconds since 1970.
 */
public class TimeUtils {

    /**
     * A time given as decimal text, shown as "yyyy-MM-dd HH:mm".
     */
    public static String getStrTime(String time) {
        // Throws NumberFormatException for text that is not a decimal long, such as a time with a
        // decimal point.
        return getStrTime(Long.parseLong(time), "yyyy-MM-dd HH:mm");
    }

    public static String getStrTime(long time, String pattern) {
        // A new formatter is made on each call, so no SimpleDateFormat is shared between threads.
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /**
     * Today, as "yyyy-MM-dd".
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
