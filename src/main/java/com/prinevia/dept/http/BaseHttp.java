/*
 * Lazily builds one process-wide Retrofit service that parses replies with Gson and wraps calls in
 * RxJava 2 Observables. Callers reach it through getInstance().baseAPIService().
 */
package com.prinevia.dept.http;

import com.blankj.utilcode.util.Utils;
import com.prinevia.dept.R;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service once, against the base URL setting R.string.base_url.
 */
public class BaseHttp {

    private static BaseHttp instance;
    private final BaseAPIService apiService;

    private BaseHttp() {
        apiService = new Retrofit.Builder()
                .baseUrl(Utils.getApp().getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(BaseAPIService.class);
    }

    public static synchronized BaseHttp getInstance() {
        if (instance == null) {
            instance = new BaseHttp();
        }
        return instance;
    }

    public BaseAPIService baseAPIService() {
        return apiService;
    }
}
