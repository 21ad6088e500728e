// Stand-in for MyOkHttp's GsonResponseHandler<T>: parses the answer body with Gson into the subclass's T.
package com.tsy.sdk.myokhttp.response;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * T comes from the direct subclass's generic superclass, and unparsable JSON goes to onFailure.
 */
public abstract class GsonResponseHandler<T> implements IResponseHandler {

    @Override
    public void onResponse(int statusCode, String body) {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        T response;
        try {
            response = new Gson().fromJson(body, type);
        } catch (JsonSyntaxException e) {
            onFailure(statusCode, "fail parse gson, body=" + body);
            return;
        }
        onSuccess(statusCode, response);
    }

    public abstract void onSuccess(int statusCode, T response);
}
