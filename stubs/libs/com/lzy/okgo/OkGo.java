// Stand-in for OkGo 3's entry point (com.lzy.okgo.OkGo): only post(url), as the app calls it.
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

public class OkGo {

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
