// Stand-in for OkGo 3's Response model: the answer body (null when no answer came).
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
