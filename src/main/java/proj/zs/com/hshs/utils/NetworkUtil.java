/*
 * Answers whether the device has an active network that is connected.
 */
package proj.zs.com.hshs.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The app's network check used by App and Home_Fragment.
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network yields a null info, which counts as not connected rather than an
        // error.
        return info != null && info.isConnected();
    }
}
