// Stand-in for MyOkHttp's RawResponseHandler: hands on the answer body as it came.
package com.tsy.sdk.myokhttp.response;

/**
 * Passes the body text straight to onSuccess.
 */
public abstract class RawResponseHandler implements IResponseHandler {

    @Override
    public void onResponse(int statusCode, String body) {
        onSuccess(statusCode, body);
    }

    public abstract void onSuccess(int statusCode, String response);
}
