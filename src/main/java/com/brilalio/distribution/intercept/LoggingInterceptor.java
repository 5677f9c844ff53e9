/*
 * Times each call and logs one line before it and one after it under the tag "http". A transport
 * failure is logged with its exception and then rethrown unchanged, so OkHttp and the caller still
 * see the same error.
 */
package com.brilalio.distribution.intercept;

import com.brilalio.distribution.base.APPLogger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each call's method, URL, status code and time through APPLogger (debug builds only).
 */
public class LoggingInterceptor implements Interceptor {
    private static final String TAG = "http";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // nanoTime only measures elapsed time; the difference divided by 1,000,000 gives
        // milliseconds, e.g. 250,000,000 ns becomes 250ms.
        long start = System.nanoTime();
        APPLogger.d(TAG, "--> " + request.method() + " " + request.url());
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            APPLogger.e(TAG, "<-- FAILED " + request.method() + " " + request.url() + ": " + e);
            // Rethrowing means the logging does not change the call's outcome.
            throw e;
        }
        long ms = (System.nanoTime() - start) / 1000000L;
        APPLogger.d(TAG, "<-- " + response.code() + " " + request.method() + " " + request.url() + " (" + ms + "ms)");
        return response;
    }
}
