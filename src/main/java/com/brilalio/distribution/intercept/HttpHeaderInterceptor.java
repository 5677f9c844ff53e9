package com.brilalio.distribution.intercept;

import com.brilalio.distribution.MyApplication;
import com.brilalio.distribution.helper.ApkVersionUpdateHepler;
import com.brilalio.distribution.utils.SharePreferenceUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app's headers to every Retrofit call: "Authorization" with the stored token (only when
 * one is stored) and "appVersion" with the installed version name.
 */
public class HttpHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String token = SharePreferenceUtil.getInstense().getToken();
        if (token != null && !token.isEmpty()) {
            builder.header("Authorization", token);
        }
        String versionName = ApkVersionUpdateHepler.getVersionName(MyApplication.getContext());
        builder.header("appVersion", versionName == null ? "" : versionName);
        return chain.proceed(builder.build());
    }
}
