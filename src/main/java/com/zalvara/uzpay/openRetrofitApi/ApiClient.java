package com.zalvara.uzpay.openRetrofitApi;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the app. Its base URL is the "uzpay.baseUrl" setting (a system
 * property), by default the payment host of Constants.LINK_PAYMENT. Callbacks run on the main
 * thread.
 */
public class ApiClient {
    public static final String BASE_URL_SETTING = "uzpay.baseUrl";
    private static final String DEFAULT_BASE_URL = "https://payments.example/api/public/mobil/v1/";
    private static Retrofit retrofit;

    public static Retrofit getApiClient() {
        // Built on the first call only; changing the base URL setting after that has no effect.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty(BASE_URL_SETTING, DEFAULT_BASE_URL))
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
