// Stand-in for OkGo 3's StringCallback: body as a String; onError on failure or non-2xx, then onFinish either way.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback {

    public abstract void onSuccess(Response<String> response);

    public void onError(Response<String> response) {
    }

    public void onFinish() {
    }
}
