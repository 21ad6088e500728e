// Stand-in for OkGo 3's PostRequest: a JSON, multipart or empty POST through OkHttp, callbacks on the main thread
// unless the request's tag was cancelled first.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest<T> {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /** The calls whose answer has not been handed to the main thread's callback yet. */
    private static final List<Call> PENDING = new ArrayList<>();

    private final String url;
    private Object tag;
    private final Headers.Builder headers = new Headers.Builder();
    private String json;
    private boolean isMultipart;
    private final List<String[]> params = new ArrayList<>();
    private final List<Object[]> files = new ArrayList<>();

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest<T> headers(String key, String value) {
        headers.set(key, value);
        return this;
    }

    public PostRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    public PostRequest<T> isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return this;
    }

    /**
     * isReplace is ignored and each call appends, so a repeated key is sent twice, while OkGo
     * replaces the earlier value by default.
     */
    public PostRequest<T> params(String key, String value, boolean... isReplace) {
        params.add(new String[]{key, value});
        return this;
    }

    public PostRequest<T> params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value));
    }

    public PostRequest<T> params(String key, File file) {
        files.add(new Object[]{key, file});
        return this;
    }

    public void execute(final StringCallback callback) {
        RequestBody body;
        // Params and files are sent only when isMultipart is true, and then json is dropped; OkGo
        // otherwise sends params as a urlencoded form, still sends files as multipart, and puts an
        // upJson body first.
        if (isMultipart) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String[] param : params) {
                multipart.addFormDataPart(param[0], param[1]);
            }
            for (Object[] part : files) {
                File file = (File) part[1];
                String type = URLConnection.guessContentTypeFromName(file.getName());
                multipart.addFormDataPart((String) part[0], file.getName(),
                        RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file));
            }
            body = multipart.build();
        } else if (json != null) {
            body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        } else {
            body = RequestBody.create(null, new byte[0]);
        }
        Request request = new Request.Builder().url(url).tag(tag).headers(headers.build()).post(body).build();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        final Call pending = CLIENT.newCall(request);
        synchronized (PENDING) {
            PENDING.add(pending);
        }
        pending.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(false, null);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    deliver(response.isSuccessful(), response.body().string());
                } catch (IOException e) {
                    deliver(false, null);
                }
            }

            private void deliver(final boolean success, final String body) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (PENDING) {
                            PENDING.remove(pending);
                        }
                        if (pending.isCanceled()) {
                            return;
                        }
                        if (success) {
                            callback.onSuccess(new Response<>(body));
                        } else {
                            callback.onError(new Response<>(body));
                        }
                        callback.onFinish();
                    }
                });
            }
        });
    }

    public static void cancelTag(Object tag) {
        synchronized (PENDING) {
            for (Call call : PENDING) {
                // Tags match by identity here, while OkGo compares them with equals, so an equal
                // but distinct tag object cancels nothing.
                if (call.request().tag() == tag) {
                    call.cancel();
                }
            }
        }
    }
}
