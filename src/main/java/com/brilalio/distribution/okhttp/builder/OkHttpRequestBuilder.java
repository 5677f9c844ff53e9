/*
 * Base of the fluent builders. The self-typed T lets url() and addHeader() return the concrete
 * builder, so calls such as get().url(u).addParams(k, v) chain without casts. Subclasses build
 * their body and call newRequestBuilder to get a Request.Builder that already holds the URL and
 * the headers.
 */
package com.brilalio.distribution.okhttp.builder;

import com.brilalio.distribution.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * Shared part of the request builders: the URL and the headers, kept in call order.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    /**
     * A repeated header name keeps only its last value, but stays at the position of its first
     * put.
     */
    protected Map<String, String> headers = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        // This cast holds as long as each subclass declares itself as T, as every builder here
        // does.
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addHeader(String key, String val) {
        headers.put(key, val);
        return (T) this;
    }

    protected Request.Builder newRequestBuilder(String requestUrl) {
        Request.Builder builder = new Request.Builder().url(requestUrl);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // Each name occurs once in the map, so addHeader adds one header per name.
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        return builder;
    }

    public abstract RequestCall build();
}
