// Stand-in for MyOkHttp's client (com.tsy.sdk.myokhttp.MyOkHttp): the static context field and post(), over OkHttp.
package com.tsy.sdk.myokhttp;

import android.content.Context;

import com.tsy.sdk.myokhttp.builder.PostBuilder;

import okhttp3.OkHttpClient;

/**
 * Each post() shares this one OkHttpClient.
 */
public class MyOkHttp {
    public static Context context;

    private final OkHttpClient okHttpClient = new OkHttpClient();

    public PostBuilder post() {
        return new PostBuilder(okHttpClient);
    }
}
