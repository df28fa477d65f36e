/*
 * Reports a named event to a server in one HTTP call, with retries on network failure. getEvent
 * builds a new Retrofit client and fills a string map with device, app, user and payment fields
 * plus the event name. It sends the map asynchronously through RequestServicesApi. A readable
 * response body goes to the listener's onSuccuss, and an HTTP error status or a failed body read
 * goes to onFailed. A network failure runs getEvent again until this instance has used up its
 * retries.
 */
package com.telsalin.sdk.event.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.telsalin.sdk.StringFog;
import com.telsalin.sdk.common.Utils;
import com.telsalin.sdk.listener.EventListener;
import com.telsalin.sdk.model.PayInfoEntity;
import com.telsalin.sdk.model.UserInfoEntity;
import com.telsalin.sdk.network.RequestServicesApi;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SendEventImpl {
    private RequestServicesApi mRequestServicesApi;
    /**
     * Counts the retries this instance has made through onFailure. The retry check is retryNum <
     * maxRetry and maxRetry is 3, so a request that keeps failing on a fresh instance is sent four
     * times (the first try plus retries 1, 2 and 3) before onFailed runs.
     */
    private int retryNum = 0; //请求失败后重新请求次数
    private int maxRetry = 3;

    public void getEvent(Context context, final String eventName, EventListener eventCallBack) {
        // OkHttp's own retry on connection failure is turned off, so the only retries are the ones
        // onFailure makes below.
        OkHttpClient.Builder mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // At BODY level the logging interceptor writes full request and response headers and
        // bodies to the log.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        mOkHttpClient.addInterceptor(loggingInterceptor);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(StringFog.decrypt(""))
                .client(mOkHttpClient.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // The client and the service proxy are rebuilt on every call, including every retry.
        mRequestServicesApi = retrofit.create(RequestServicesApi.class);

        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put(StringFog.decrypt(""), Utils.getAndroidID(context));
        bodyMap.put(StringFog.decrypt(""), StringFog.decrypt(""));
        bodyMap.put(StringFog.decrypt(""), context.getPackageName());
        bodyMap.put(StringFog.decrypt(""), Utils.getAppVersion(context));
        // TextUtils.isEmpty is true for null as well as for an empty string, so a missing user or
        // payment field is sent as an empty value rather than null.
        bodyMap.put(StringFog.decrypt(""), TextUtils.isEmpty(UserInfoEntity.getUid()) ? "" : UserInfoEntity.getUid());
        bodyMap.put(StringFog.decrypt(""), TextUtils.isEmpty(UserInfoEntity.getServerCode()) ? "" : UserInfoEntity.getServerCode());
        bodyMap.put(StringFog.decrypt(""), TextUtils.isEmpty(UserInfoEntity.getRoleId()) ? "" : UserInfoEntity.getRoleId());
        bodyMap.put(StringFog.decrypt(""), TextUtils.isEmpty(PayInfoEntity.getAmount()) ? "" : PayInfoEntity.getAmount());
        bodyMap.put(StringFog.decrypt(""), TextUtils.isEmpty(PayInfoEntity.getOrderId()) ? "" : PayInfoEntity.getOrderId());
        bodyMap.put(StringFog.decrypt(""), !TextUtils.isEmpty(PayInfoEntity.getCurrency()) ? PayInfoEntity.getCurrency() : "");
        bodyMap.put(StringFog.decrypt(""), eventName);
        bodyMap.put(StringFog.decrypt(""), StringFog.decrypt(""));
        bodyMap.put(StringFog.decrypt(""), StringFog.decrypt(""));
        Call<ResponseBody> call = mRequestServicesApi.getEvent(bodyMap);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.e(StringFog.decrypt(""), StringFog.decrypt("") + response.toString());
                try {
                    if (response.isSuccessful()) {
                        // string() reads the whole body into memory and may throw IOException,
                        // which is reported through onFailed below.
                        String result = response.body().string();
                        eventCallBack.onSuccuss(result);
                    } else {
                        // A non-2xx status reaches onFailed with the HTTP reason phrase and is not
                        // retried.
                        eventCallBack.onFailed(response.message());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    eventCallBack.onFailed(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, final Throwable e) {
                // 若接口访问失败  重新调用接口
                Log.e(StringFog.decrypt(""), StringFog.decrypt("") + e.getMessage());
                // Only transport failures, where no response arrived at all, end up here. Each
                // retry re-enters getEvent with the same arguments and the same listener.
                if (retryNum < maxRetry) {
                    retryNum++;
                    getEvent(context, eventName, eventCallBack);
                } else {
                    eventCallBack.onFailed(e.getMessage());
                }
            }
        });

    }
}
