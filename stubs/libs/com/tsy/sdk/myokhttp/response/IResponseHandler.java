// Stand-in for MyOkHttp's response handler type: what PostBuilder.enqueue hands a 2xx answer or a failure to.
package com.tsy.sdk.myokhttp.response;

/**
 * PostBuilder calls both on the main thread.
 */
public interface IResponseHandler {

    void onResponse(int statusCode, String body);

    void onFailure(int statusCode, String error_msg);
}
