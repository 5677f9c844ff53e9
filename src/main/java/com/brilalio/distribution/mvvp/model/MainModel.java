/*
 * Fetches the shop's system configuration over HTTP, caches the parsed result in shared
 * preferences under the key "config", and tells the caller only whether it worked. The parsed
 * object itself is never passed to the callback.
 */
package com.brilalio.distribution.mvvp.model;

import android.content.Context;

import com.brilalio.distribution.MyApplication;
import com.brilalio.distribution.bean.ConfigBeanRes;
import com.brilalio.distribution.helper.ApkVersionUpdateHepler;
import com.brilalio.distribution.mvvp.contract.MainContract;
import com.brilalio.distribution.okhttp.OkHttpUtils;
import com.brilalio.distribution.okhttp.callback.JsonCallback;
import com.brilalio.distribution.utils.SharePreferenceUtil;
import com.google.gson.Gson;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MainModel implements MainContract.Model {
    @Override
    public void fetchSystemConfig(String shopId, final MainContract.MainConfigResult callback) {
        final Context context = MyApplication.getContext();
        // The URL comes from the application-wide URL holder. The request carries the app version
        // name as a header and the shop id as a parameter.
        OkHttpUtils.get().url(MyApplication.getUrls().getSystemConfigList)
                .addHeader("appVersion", ApkVersionUpdateHepler.getVersionName(context))
                .addParams("shopId", shopId).build().execute(new JsonCallback(context) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The callback is optional, and every path checks it for null before reporting.
                if (callback != null) {
                    callback.onConfigHandled(false);
                }

            }

            @Override
            public void onResponse(JSONObject response, int id) throws JSONException {
                // Success needs both a non-null response and a code field equal to the string
                // "100". optString yields an empty string when the key is missing, so a missing
                // code counts as failure.
                if (response != null && "100".equals(response.optString("code"))) {
                    ConfigBeanRes cbr = new Gson().fromJson(response.toString(), ConfigBeanRes.class);
                    // If the parsed result has null content, it is treated as failure and nothing
                    // is saved, so any config cached earlier stays in place.
                    if (cbr != null && cbr.getContent() != null) {
                        SharePreferenceUtil.getInstense().saveObject(cbr, "config");//缓存结果
                        if (callback != null) {
                            callback.onConfigHandled(true);
                        }
                        // Returning here stops the failure callback below from also firing.
                        return;
                    }
                }
                if (callback != null) {
                    callback.onConfigHandled(false);
                }

            }
        });
    }
}
