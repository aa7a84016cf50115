/*
 * Builds the OkHttp client and the two Retrofit instances that service interfaces are created
 * from. init must run before getRestAPI or getReTokenAPI, because those read static fields that
 * stay null until init fills them. Calling init again replaces both instances. getInstance returns
 * a lazily created shared object.
 */
package com.belneren.mexueteacher.network;

import android.content.Context;

import com.belneren.mexueteacher.network.converter.GsonConverterFactory;
import com.belneren.mexueteacher.network.request.RequestInterceptor;
import com.belneren.mexueteacher.network.request.ResponseInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

public class NetWorkManager {

    /**
     * Seconds, applied separately to connect, read and write.
     */
    private static final int TIMEOUT = 60;
    private static NetWorkManager mInstance;
    public static Retrofit reTokenRetrofit;
    private static Retrofit retrofit;

    public static NetWorkManager getInstance() {
        if (mInstance == null) {
            synchronized (NetWorkManager.class) {
                // Checked again under the lock, so two threads that pass the first check together
                // still construct only one instance.
                if (mInstance == null) {
                    mInstance = new NetWorkManager();
                }
            }
        }
        return mInstance;
    }

    public void init() {
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Interceptors run in the order added, so ResponseInterceptor sees requests after
        // RequestInterceptor has added headers and parameters, and a retry it sends does not pass
        // through RequestInterceptor again.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new RequestInterceptor())
                .addInterceptor(new ResponseInterceptor())
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();

        // Both instances are built on the same client, so the request and response interceptors
        // apply to calls made through either one. Only this instance also adds RxJava2CallAdapterFactory.create().
        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(IApiConfig.BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        reTokenRetrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(IApiConfig.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Creates the service from the same instance as the one-argument overload.
     */
    public static <T> T getRestAPI(String BASE_URL, Class<T> serviceClass,Context context) {
        return retrofit.create(serviceClass);
    }

    public static <T> T getRestAPI(Class<T> serviceClass) {
        return retrofit.create(serviceClass);
    }

    public static <T> T getReTokenAPI(Class<T> serviceClass) {
        return reTokenRetrofit.create(serviceClass);
    }

}
