/*
 * Builds a request with the method given to the constructor (OkHttpUtils passes "PATCH") and a
 * body sent as text/plain in UTF-8.
 */
package com.brilalio.distribution.okhttp.builder;

import com.brilalio.distribution.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Request with another method (PATCH) and a text body given by requestBody.
 */
public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> {
    private final String method;
    private String content;

    public OtherRequestBuilder(String method) {
        this.method = method;
    }

    public OtherRequestBuilder requestBody(String content) {
        this.content = content;
        return this;
    }

    @Override
    public RequestCall build() {
        // A null content becomes an empty body rather than no body, because OkHttp's
        // Request.Builder rejects PATCH without a body.
        RequestBody body = RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), content == null ? "" : content);
        return new RequestCall(newRequestBuilder(url).method(method, body).build());
    }
}
