package com.brilalio.distribution.okhttp.callback;

import android.content.Context;

import com.brilalio.distribution.base.APPLogger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Callback of OkHttpUtils requests; the reply body is parsed as a JSON object. Both methods run
 * on the main thread. The defaults do nothing but log, so a plain new JsonCallback(context) just
 * sends the request; screens override what they need and may call super.
 */
public class JsonCallback {
    private final Context context;

    public JsonCallback(Context context) {
        this.context = context;
    }

    public void onResponse(JSONObject response, int id) throws JSONException {
    }

    public void onError(Call call, Exception e, int id) {
        String from = context == null ? "" : context.getClass().getSimpleName() + ": ";
        APPLogger.e("JsonCallback", from + e);
    }

    /**
     * Called on an OkHttp thread with a successful response. An empty body or one that is not a
     * JSON object throws, and the request then ends in onError.
     */
    public JSONObject parseNetworkResponse(Response response, int id) throws IOException, JSONException {
        if (response.body() == null) {
            throw new IOException("empty response body");
        }
        return new JSONObject(response.body().string());
    }
}
