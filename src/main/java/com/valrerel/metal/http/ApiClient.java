/*
 * Builds and caches one Retrofit ApiService. On each call, getApiAdapter reads the api.url system
 * property, falling back to BuildConfig.API_URL. It rebuilds the service only when none exists yet
 * or when the address differs from the cached baseUrl. The OkHttp client adds a Cookie token
 * header taken from the current login user, and Retrofit callbacks are posted to the main looper.
 */
package com.valrerel.metal.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.valrerel.metal.BuildConfig;
import com.valrerel.metal.base.BaseApp;
import com.valrerel.metal.entity.User;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;

/**
 * Desc: 接口客户端。接口地址取系统属性 api.url，默认 BuildConfig.API_URL
 */
public class ApiClient {
    public static final String H5_URL = BuildConfig.H5_URL;

    /**
     * apiService and baseUrl form a pair: baseUrl is the address that apiService was built with.
     */
    private static ApiService apiService;
    private static String baseUrl;

    public static ApiService getApiAdapter() {
        String url = System.getProperty("api.url", BuildConfig.API_URL);
        // Example: if api.url changes from A to B between two calls, equals fails and a new
        // service is built for B; the next call that also sees B reuses it.
        if (apiService == null || !url.equals(baseUrl)) {
            apiService = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(Retrofit2ConverterFactory.create())
                    // 登录后每个请求带上 Cookie: token=...，无用户参数的接口靠它认人
                    .client(new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            // The user is read on each request rather than when the client is
                            // built, so logging in or out takes effect on the next call without a
                            // rebuild.
                            User user = BaseApp.getInstance().getLoginUser();
                            Request request = chain.request();
                            return chain.proceed(user == null ? request : request.newBuilder().header("Cookie", "token=" + user.getToken()).build());
                        }
                    }).build())
                    // 回调回到主线程，和 Android 上的 Retrofit 一样
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            // Each callback gets a new Handler, and every one of them posts to the
                            // main looper.
                            new Handler(Looper.getMainLooper()).post(command);
                        }
                    })
                    .build()
                    .create(ApiService.class);
            // baseUrl is updated only after the build succeeds, so if baseUrl or create throws,
            // the old pair is left unchanged.
            baseUrl = url;
        }
        return apiService;
    }
}
