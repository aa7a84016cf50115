package com.belneren.mexueteacher.network;

import android.content.Context;

import com.belneren.mexueteacher.network.converter.GsonConverterFactory;
import com.belneren.mexueteacher.network.request.RequestInterceptor;
import com.belneren.mexueteacher.network.request.ResponseInterceptor;

import e.b.a_2;
import e.z;

import g.a.a.h;
import g.n;

import java.util.concurrent.TimeUnit;

public class NetWorkManager {

    private static final int TIMEOUT = 60;
    private static NetWorkManager mInstance;
    public static n reTokenRetrofit;
    private static n retrofit;

    /**
     * Lazy singleton with a double check under the class lock. init() must run before any
     * getRestAPI or getReTokenAPI call, because the static fields they read are set only there.
     */
    public static NetWorkManager getInstance() {
        if (mInstance == null) {
            synchronized (NetWorkManager.class) {
                if (mInstance == null) {
                    mInstance = new NetWorkManager();
                }
            }
        }
        return mInstance;
    }

    public void init() {
        a_2 logInterceptor = new a_2();
        logInterceptor.a(a_2.a_3.BODY);

        z client = new z.a_2()
                .a(new RequestInterceptor())
                .a(new ResponseInterceptor())
                .a(TIMEOUT, TimeUnit.SECONDS)
                .b(TIMEOUT, TimeUnit.SECONDS)
                .c(TIMEOUT, TimeUnit.SECONDS)
                .c();

        // Both instances are built on the same client, so the request and response interceptors
        // apply to calls made through either one. Only this instance also adds h.a().
        retrofit = new n.a_2()
                .a(client)
                .a(IApiConfig.BASE_URL)
                .a(h.a())
                .a(GsonConverterFactory.create())
                .a();

        reTokenRetrofit = new n.a_2()
                .a(client)
                .a(IApiConfig.BASE_URL)
                .a(GsonConverterFactory.create())
                .a();
    }

    /**
     * The BASE_URL and context arguments are not used, so this behaves exactly like the
     * one-argument overload.
     */
    public static <T> T getRestAPI(String BASE_URL, Class<T> serviceClass,Context context) {
        return retrofit.a(serviceClass);
    }

    public static <T> T getRestAPI(Class<T> serviceClass) {
        return retrofit.a(serviceClass);
    }

    public static <T> T getReTokenAPI(Class<T> serviceClass) {
        return reTokenRetrofit.a(serviceClass);
    }

}
