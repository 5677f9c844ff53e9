/*
 * Builds a GET request. Each added param is appended to the URL's query after any query the URL
 * already has, in insertion order. A repeated key keeps only its last value because params is a
 * map.
 */
package com.brilalio.distribution.okhttp.builder;

import com.brilalio.distribution.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * GET request; params are added to the URL's query string, URL-encoded.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    private final Map<String, String> params = new LinkedHashMap<>();

    public GetBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    @Override
    public RequestCall build() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        // The headers come from the base builder's newRequestBuilder.
        return new RequestCall(newRequestBuilder(urlBuilder.build().toString()).get().build());
    }
}
