/*
 * Keeps one lazily created OkHttpClient, with the logging interceptor and timeouts, for every
 * RequestCall, and a Handler on the main looper to carry results back. execute enqueues the call
 * and returns at once. OkHttp then answers on its own thread, where the status is checked and the
 * body parsed through the JsonCallback. The outcome is posted to the main thread as exactly one of
 * onError or onResponse. The response body is closed on every onResponse path.
 */
package com.brilalio.distribution.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.brilalio.distribution.base.APPLogger;
import com.brilalio.distribution.intercept.LoggingInterceptor;
import com.brilalio.distribution.okhttp.builder.GetBuilder;
import com.brilalio.distribution.okhttp.builder.OtherRequestBuilder;
import com.brilalio.distribution.okhttp.builder.PostFormBuilder;
import com.brilalio.distribution.okhttp.builder.PostStringBuilder;
import com.brilalio.distribution.okhttp.callback.JsonCallback;
import com.brilalio.distribution.okhttp.request.RequestCall;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Small request facade in the style of okhttputils: OkHttpUtils.get()/post()/postString()/patch()
 * start a builder, build() gives a RequestCall, and execute(JsonCallback) sends it on OkHttp's
 * threads. The callback always runs on the main thread. No header is added here; callers add
 * Authorization and appVersion themselves.
 */
public class OkHttpUtils {
    /**
     * Seconds, applied separately to connect, write and read, so one call can take longer than 20
     * seconds in total.
     */
    private static final long DEFAULT_TIMEOUT = 20;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile OkHttpUtils mInstance;

    private final OkHttpClient mOkHttpClient;
    private final Handler mDelivery;

    private OkHttpUtils() {
        mOkHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new LoggingInterceptor())
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        // A Handler on the main looper runs the posted callbacks on the UI thread.
        mDelivery = new Handler(Looper.getMainLooper());
    }

    public static OkHttpUtils getInstance() {
        // The first check skips the lock once the instance exists.
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                // The second check, inside the lock, stops two threads that both saw null from
                // each building a client.
                if (mInstance == null) {
                    mInstance = new OkHttpUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * A call made directly with this client also goes through the logging interceptor and the same
     * timeouts.
     */
    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * Each call returns a new builder, so no builder state is shared between requests.
     */
    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static OtherRequestBuilder patch() {
        return new OtherRequestBuilder("PATCH");
    }

    /**
     * Sends the request. A transport failure, a non-2xx status or a body that is not a JSON object
     * goes to onError; otherwise the parsed body goes to onResponse.
     */
    public void execute(RequestCall requestCall, final JsonCallback callback) {
        // Every callback method receives id 0 for every request.
        final int id = 0;
        mOkHttpClient.newCall(requestCall.getRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResultCallback(call, e, callback, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // If the call was cancelled after a response arrived, it is reported as an
                    // IOException "Canceled!" and the body is not parsed.
                    if (call.isCanceled()) {
                        sendFailResultCallback(call, new IOException("Canceled!"), callback, id);
                        return;
                    }
                    // A status outside 200–299, e.g. 404, becomes an IOException whose message
                    // ends in the code, "request failed, response's code is: 404", and the body is
                    // not read.
                    if (!response.isSuccessful()) {
                        sendFailResultCallback(call, new IOException("request failed, response's code is: " + response.code()), callback, id);
                        return;
                    }
                    // Parsing happens on OkHttp's thread, so the main thread never reads the body.
                    JSONObject body = callback.parseNetworkResponse(response, id);
                    sendSuccessResultCallback(body, callback, id);
                } catch (Exception e) {
                    // Any exception here, including a JSONException or IOException from
                    // parseNetworkResponse, is routed to onError.
                    sendFailResultCallback(call, e, callback, id);
                } finally {
                    // The finally block also covers the early returns, where the body is never
                    // read.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    /**
     * The Call is passed along so the callback can inspect the request that failed.
     */
    private void sendFailResultCallback(final Call call, final Exception e, final JsonCallback callback, final int id) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }

    private void sendSuccessResultCallback(final JSONObject body, final JsonCallback callback, final int id) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                // Only a JSONException from the screen's onResponse is caught and logged; it does
                // not turn into onError, and other exceptions are not caught here.
                try {
                    callback.onResponse(body, id);
                } catch (JSONException e) {
                    APPLogger.e("OkHttpUtils", "onResponse: " + e);
                }
            }
        });
    }
}
