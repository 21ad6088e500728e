// Stand-in for OkGo 3's entry point (com.lzy.okgo.OkGo): post(url) and cancelTag(tag), as the app calls them.
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /** Cancels the requests made with this tag: their callbacks are not called. */
    public void cancelTag(Object tag) {
        PostRequest.cancelTag(tag);
    }
}
