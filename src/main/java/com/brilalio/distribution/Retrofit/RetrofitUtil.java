/*
 * Lazily builds one Retrofit client and one ApiServer proxy for the whole process. Callers go
 * through getInstance() and then getServer(); the first getServer() call builds the Retrofit, and
 * the service proxy is cached after that. The header interceptor is added before the logging
 * interceptor, and OkHttp runs application interceptors in the order they were added, so the
 * logging interceptor sees each request with its Authorization header already set.
 */
package com.brilalio.distribution.Retrofit;

import com.brilalio.distribution.ApiServer.ApiServer;
import com.brilalio.distribution.config.GlobalConfig;
import com.brilalio.distribution.intercept.HttpHeaderInterceptor;
import com.brilalio.distribution.intercept.LoggingInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Process-wide singleton for the calls made on behalf of the logged-in deliveryman:
 * HttpHeaderInterceptor adds the stored token as Authorization to every request. The base URL is
 * GlobalConfig.BASE_WEB as it stands when the client is first built.
 */
public class RetrofitUtil {
    private Retrofit retrofit;
    private ApiServer apiServer;
    /**
     * Counted in seconds and applied to connect, write and read separately, so each phase may take
     * up to 20 s on its own.
     */
    private static final long DEFAULT_TIMEOUT = 20;
    private static volatile RetrofitUtil mInstance;

    /**
     * Double-checked locking. The volatile field lets later calls skip the lock. The second null
     * check inside the lock stops two threads that both saw null from each building an instance.
     */
    public static RetrofitUtil getInstance() {
        if (mInstance == null) {
            synchronized (RetrofitUtil.class) {
                if (mInstance == null) {
                    mInstance = new RetrofitUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * The same double check on the class lock. The OkHttpClient is built inside it, so a client is
     * only created together with the Retrofit that uses it.
     */
    private Retrofit getRetrofit() {
        if (retrofit == null) {
            synchronized (RetrofitUtil.class) {
                if (retrofit == null) {
                    OkHttpClient client = new OkHttpClient.Builder()
                            .addInterceptor(new HttpHeaderInterceptor())
                            .addInterceptor(new LoggingInterceptor())
                            .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                            .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                            .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                            .build();
                    // Gson turns JSON bodies into objects, and the RxJava2 adapter lets ApiServer
                    // methods return RxJava 2 types.
                    retrofit = new Retrofit.Builder()
                            .baseUrl(GlobalConfig.BASE_WEB)
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .client(client)
                            .build();
                }
            }
        }
        return retrofit;
    }

    /**
     * Retrofit.create returns a dynamic proxy for the ApiServer interface, and it is kept so every
     * caller reuses that one proxy.
     */
    public ApiServer getServer() {
        if (apiServer == null) {
            apiServer = getRetrofit().create(ApiServer.class);
        }
        return apiServer;
    }
}
