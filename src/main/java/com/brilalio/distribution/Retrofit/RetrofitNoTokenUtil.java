/*
 * Lazily builds one shared Retrofit client and ApiServer proxy. getInstance returns a process-wide
 * singleton, getRetrofit builds the OkHttp client and Retrofit on first use, and getServer creates
 * the ApiServer proxy from it once and caches it.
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

public class RetrofitNoTokenUtil {
    private Retrofit retrofit;
    private ApiServer apiServer;
    private static final long DEFAULT_TIMEOUT = 20;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile RetrofitNoTokenUtil mInstance;

    public static RetrofitNoTokenUtil getInstance() {
        if (mInstance == null) {
            synchronized (RetrofitNoTokenUtil.class) {
                if (mInstance==null){
                    mInstance = new RetrofitNoTokenUtil();
                }
            }
        }
        return mInstance;
    }

    private Retrofit getRetrofit(){
        if (retrofit == null){
            synchronized (RetrofitNoTokenUtil.class){
                if (retrofit == null){
                    // Requests pass HttpHeaderInterceptor before LoggingInterceptor, in the order
                    // added; connect, write and read each time out after 20 seconds.
                    OkHttpClient client = new OkHttpClient.Builder()
                            .addInterceptor(new HttpHeaderInterceptor())
                            .addInterceptor(new LoggingInterceptor())
                            .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                            .writeTimeout(DEFAULT_TIMEOUT,TimeUnit.SECONDS)
                            .readTimeout(DEFAULT_TIMEOUT,TimeUnit.SECONDS)
                            .build();
                    // Gson converts bodies and the RxJava2 adapter lets ApiServer methods return
                    // Observables, as the request helpers expect.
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

    public ApiServer getServer(){
        if (apiServer == null){
            apiServer = getRetrofit().create(ApiServer.class);
        }
        return apiServer;
    }

}
