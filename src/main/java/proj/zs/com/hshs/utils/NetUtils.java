/*
 * A one-method wrapper whose isConnected gives exactly NetworkUtil.isNetworkAvailable's answer.
 */
package proj.zs.com.hshs.utils;

import android.content.Context;

/**
 * The app's network check used by WelcomeActivity: the same check as NetworkUtil.
 */
public class NetUtils {

    public static boolean isConnected(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }
}
