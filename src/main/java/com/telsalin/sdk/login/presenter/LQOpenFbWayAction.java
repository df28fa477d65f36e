/*
 * Fetches a configuration reply from a remote service and passes the raw JSON text to a
 * GetFbWayListenner. getFbWay puts the package name and app version into the query map, builds a
 * new Retrofit client with OkHttp timeouts and body logging, and sends the call asynchronously.
 * Every successful HTTP reply goes to onSuccess unparsed. HTTP errors, body read errors and
 * network failures go to onFail with a message, and nothing is retried.
 */
package com.telsalin.sdk.login.presenter;

import android.content.Context;

import com.telsalin.sdk.StringFog;
import com.telsalin.sdk.common.Utils;
import com.telsalin.sdk.listener.GetFbWayListenner;
import com.telsalin.sdk.network.RequestServicesApi;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LQOpenFbWayAction {

    /**
     * A new client is assigned here on every getFbWay call.
     */
    private RequestServicesApi mRequestServicesApi;

    public void getFbWay(Context context, final GetFbWayListenner getFbWayListenner) {
        Map<String, String> map = new HashMap<>();
        map.put(StringFog.decrypt(""), StringFog.decrypt(""));
        map.put(StringFog.decrypt(""), StringFog.decrypt(""));
        map.put(StringFog.decrypt(""), StringFog.decrypt(""));
        map.put(StringFog.decrypt(""), context.getPackageName());
        map.put(StringFog.decrypt(""), StringFog.decrypt(""));
        map.put(StringFog.decrypt(""), Utils.getAppVersion(context));
        OkHttpClient.Builder builder = new OkHttpClient
                .Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false);
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(httpLoggingInterceptor);
        Retrofit.Builder retrofitBuilder = new Retrofit
                .Builder()
                .baseUrl(StringFog.decrypt(""))
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create());
        mRequestServicesApi = retrofitBuilder.build().create(RequestServicesApi.class);
        retrofit2.Call<ResponseBody> call = mRequestServicesApi.getFbWay(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()){
                    try {

                        String data = response.body().string();
                        // Both branches pass the same raw data, so the status field does not
                        // change the outcome. The caller has to parse the JSON itself.
                        if (StringFog.decrypt("").equals(Utils.getKeyFormJsonString(data, StringFog.decrypt("")))){
                            getFbWayListenner.onSuccess(data);
                        } else {
                            getFbWayListenner.onSuccess(data);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        getFbWayListenner.onFail(e.getMessage());
                    }
                } else {
                    // A non-2xx reply reports the HTTP status message, not the response body.
                    getFbWayListenner.onFail(response.message());
                }
            }
            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                // Throwable.getMessage() can return null, so the listener may receive null here.
                getFbWayListenner.onFail(t.getMessage());
            }
        });
    }
}
