/*
 * Holds a finished OkHttp Request made by one of the builders. execute hands it to the OkHttpUtils
 * singleton, which enqueues it and returns at once; the result reaches the callback later on the
 * main thread.
 */
package com.brilalio.distribution.okhttp.request;

import com.brilalio.distribution.okhttp.OkHttpUtils;
import com.brilalio.distribution.okhttp.callback.JsonCallback;

import okhttp3.Request;

/**
 * A built request, ready to be sent with execute.
 */
public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }

    public void execute(JsonCallback callback) {
        OkHttpUtils.getInstance().execute(this, callback);
    }
}
