/*
 * Exchanges the logged-in player's stored uid and credentials for a session id through a one-off
 * Retrofit client. Each call stores the callback, builds a form body from UserInfoEntity values,
 * fixed fields, the package name and the app version, and then enqueues the request. The reply is
 * parsed as JSON. When its status field equals the expected success value, the data field goes to
 * onSessionID. Otherwise the message field, an IO error message or the HTTP reason phrase goes to
 * onError.
 */
package com.telsalin.sdk.krCustomerService.action;

import android.content.Context;

import com.telsalin.sdk.StringFog;
import com.telsalin.sdk.common.Utils;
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

public class LQPassportAction {

    private LQPassportActionCallBack mCallBack;
    private RequestServicesApi mRequestServicesApi;

    /**
     * Receives the outcome of getSSIDbyPassport: the session id on success, or an error as text.
     */
    public interface LQPassportActionCallBack {

        void onSessionID(String sessionId);

        void onError(String error);
    }

    public void getSSIDbyPassport(final Context context, LQPassportActionCallBack callBack) {

        this.mCallBack = callBack;

        final Map<String, String> body = new HashMap<>();
        body.put(StringFog.decrypt(""), UserInfoEntity.getUid());
        body.put(StringFog.decrypt(""), UserInfoEntity.getT());
        body.put(StringFog.decrypt(""), UserInfoEntity.getC());
        body.put(StringFog.decrypt(""), StringFog.decrypt(""));
        body.put(StringFog.decrypt(""), StringFog.decrypt(""));
        body.put(StringFog.decrypt(""), StringFog.decrypt(""));
        body.put(StringFog.decrypt(""), StringFog.decrypt(""));

        body.put(StringFog.decrypt(""), context.getPackageName());
        body.put(StringFog.decrypt(""), Utils.getAppVersion(context));//应用版本号

        //log日志拦截器，不输出含凭据的请求体
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Connect timeout is 15 s, read and write 20 s. With retry on connection failure turned
        // off, a dropped connection goes straight to onFailure.
        OkHttpClient.Builder build = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false);
        build.addInterceptor(loggingInterceptor);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(StringFog.decrypt(""))
                .client(build.build())
                .addConverterFactory(GsonConverterFactory.create())//json类型请求数据
                .build();
        mRequestServicesApi = retrofit.create(RequestServicesApi.class);

        Call<ResponseBody> call = mRequestServicesApi.getSessionByPassport(body);

        // enqueue runs the call off the calling thread, so getSSIDbyPassport returns before either
        // callback method is invoked.
        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // string() reads the whole body and closes it, so it can be read only
                        // once. A read failure lands in the IOException branch.
                        String resStr = response.body().string();
                        String errorCode = Utils.getKeyFormJsonString(resStr, StringFog.decrypt(""));
                        // Calling equals on the expected constant means that a null lookup result
                        // makes the comparison false, so the error branch runs instead of
                        // throwing.
                        if (StringFog.decrypt("").equals(errorCode)) {
                            String data = Utils.getKeyFormJsonString(resStr, StringFog.decrypt(""));
                            mCallBack.onSessionID(data);
                        } else {
                            mCallBack.onError(Utils.getKeyFormJsonString(resStr, StringFog.decrypt("")));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        mCallBack.onError(e.getMessage());
                    }
                } else {
                    // A non-2xx status reports the HTTP reason phrase, not the response body.
                    mCallBack.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mCallBack.onError(t.getMessage());
            }
        });
    }
}
