/*
 * Writes debug log lines under the single tag hshs.
 */
package proj.zs.com.hshs.utils;

import android.util.Log;

/**
 * The app's log helper.
 */
public class L {
    private static final String TAG = "hshs";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
