/*
 * Builds the single Retrofit instance that the app's API interfaces are created from. The private
 * constructor configures OkHttp with ten-second timeouts, HTTP/1.1 only and a network interceptor
 * that adds the token header. It then sets the base URL, the custom response converter and the
 * RxJava call adapter. getInstance creates the instance on the first call, and getRetrofit returns
 * it.
 */
package com.zenrofen.etcar.network.base;

import android.content.Context;

import com.zenrofen.etcar.network.base.error.ResponseConverterFactory;
import com.zenrofen.etcar.utils.Constant;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class RetrofitUtils {
    /**
     * 获取Retrofit
     */
    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * Retrofit
     */
    private Retrofit retrofit;

    private static RetrofitUtils  singleton;



    /**
     * 获取RetrofitSingle对象
     */
    public static RetrofitUtils getInstance(Context context) {
        // Created on the first call; the context passed on later calls is ignored.
        if (singleton == null) {
            singleton = new RetrofitUtils(context);
        }
        return singleton;
    }

    private RetrofitUtils(final Context context) {
        //每个请求附带token请求头
        OkHttpClient httpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10,TimeUnit.SECONDS)
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .readTimeout(10,TimeUnit.SECONDS)
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // Constant.token is read again for each request, so a token set after this
                        // client is built is still sent.
                        return chain.proceed(request
                                .newBuilder()
                                .addHeader("token", Constant.token)
                                .build());
                    }
                }).build();
        retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .addConverterFactory(ResponseConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(httpClient)
                .build();
    }
}
