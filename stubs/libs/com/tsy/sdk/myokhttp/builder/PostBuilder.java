// Stand-in for MyOkHttp's PostBuilder: a POST with headers and JSON body through OkHttp, answered on the main thread.
package com.tsy.sdk.myokhttp.builder;

import android.os.Handler;
import android.os.Looper;

import com.tsy.sdk.myokhttp.response.IResponseHandler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the gathered url, headers and JSON (else an empty untyped body) as an OkHttp POST and
 * posts every outcome to the main looper: network or body-read errors go to onFailure with status
 * 0, a non-2xx status to onFailure, anything else to onResponse.
 */
public class PostBuilder {
    private final OkHttpClient okHttpClient;
    private String url;
    private final Headers.Builder headers = new Headers.Builder();
    private String json;

    public PostBuilder(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    public PostBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostBuilder addHeader(String key, String value) {
        headers.add(key, value);
        return this;
    }

    public PostBuilder jsonParams(String json) {
        this.json = json;
        return this;
    }

    public void enqueue(final IResponseHandler responseHandler) {
        RequestBody body = json != null
                ? RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json)
                : RequestBody.create(null, new byte[0]);
        Request request = new Request.Builder().url(url).headers(headers.build()).post(body).build();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        responseHandler.onFailure(0, e.toString());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                final boolean success = response.isSuccessful();
                String text;
                try {
                    text = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                final String body = text;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            responseHandler.onResponse(code, body);
                        } else {
                            responseHandler.onFailure(code, "fail status=" + code);
                        }
                    }
                });
            }
        });
    }
}
