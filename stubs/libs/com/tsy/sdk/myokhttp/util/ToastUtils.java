// Stand-in for MyOkHttp's ToastUtils: init(Context) keeps the application context.
package com.tsy.sdk.myokhttp.util;

import android.content.Context;

/**
 * Keeps the application context and nothing else.
 */
public class ToastUtils {
    private static Context context;

    public static void init(Context context) {
        ToastUtils.context = context.getApplicationContext();
    }
}
