/*
 * Fetches the player's user information in two chained requests. getUserInfo first obtains a
 * session id from LQPassportAction. Only when that succeeds does it build a form body around the
 * session id, fixed fields, the package name and the app version, and send it through a fresh
 * Retrofit client. For a reply whose status field matches the success value, the data field is
 * read, then a field inside that data is read in turn, and that inner value goes to onSuccess.
 * Every other outcome goes to onError, and a failure of the session step is passed through
 * unchanged.
 */
package com.telsalin.sdk.krCustomerService.action;

import android.content.Context;

import com.telsalin.sdk.StringFog;
import com.telsalin.sdk.common.Utils;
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

public class LQUserInfoAction {


    /**
     * Reassigned with a new Retrofit proxy each time a session id arrives.
     */
    private RequestServicesApi mRequestServicesApi;

    public interface LQUserInfoActionCallback {

        void onSuccess(String userInfo);

        void onError(String error);
    }


    public void getUserInfo(final Context context, final LQUserInfoActionCallback lqUserInfoActionCallback) {

        // A new LQPassportAction per call keeps its stored callback separate from other lookups.
        new LQPassportAction().getSSIDbyPassport(context, new LQPassportAction.LQPassportActionCallBack() {
            @Override
            public void onSessionID(String sessionId) {

                final Map<String, String> body = new HashMap<>();
                body.put(StringFog.decrypt(""), sessionId);
                body.put(StringFog.decrypt(""), StringFog.decrypt(""));
                body.put(StringFog.decrypt(""), StringFog.decrypt(""));
                body.put(StringFog.decrypt(""), StringFog.decrypt(""));
                body.put(StringFog.decrypt(""), StringFog.decrypt(""));
                body.put(StringFog.decrypt(""), context.getPackageName());
                body.put(StringFog.decrypt(""), Utils.getAppVersion(context));//应用版本号

                //log日志拦截器，不输出含会话ID的请求体
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
                // Same timeouts and no-retry setting as the session client, so a dropped
                // connection reaches onFailure directly.
                OkHttpClient.Builder build = new OkHttpClient.Builder()
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .readTimeout(20, TimeUnit.SECONDS)
                        .writeTimeout(20, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(false);
                build.addInterceptor(loggingInterceptor);

                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(StringFog.decrypt(""))
                        .client(build.build())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                mRequestServicesApi = retrofit.create(RequestServicesApi.class);

                Call<ResponseBody> call = mRequestServicesApi.getUserInfo(body);

                // The response is handled asynchronously, so onSuccess or onError reaches the
                // caller after getUserInfo has returned.
                call.enqueue(new Callback<ResponseBody>() {

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                String resStr = response.body().string();
                                String errorCode = Utils.getKeyFormJsonString(resStr, StringFog.decrypt(""));
                                if (StringFog.decrypt("").equals(errorCode)) {
                                    String data = Utils.getKeyFormJsonString(resStr, StringFog.decrypt(""));
                                    // The lookup goes two levels deep. The data value is itself
                                    // parsed as JSON text, and only the field under the second key
                                    // reaches the caller, not the whole data string.
                                    String message = Utils.getKeyFormJsonString(data, StringFog.decrypt(""));
                                    lqUserInfoActionCallback.onSuccess(message);
                                } else {
                                    lqUserInfoActionCallback.onError(Utils.getKeyFormJsonString(resStr, StringFog.decrypt("")));
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                lqUserInfoActionCallback.onError(e.getMessage());
                            }
                        } else {
                            // A non-2xx status reports the HTTP reason phrase, not the response
                            // body.
                            lqUserInfoActionCallback.onError(response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        lqUserInfoActionCallback.onError(t.getMessage());
                    }
                });
            }

            @Override
            public void onError(String error) {
                // Session errors are forwarded as they are, so the caller cannot tell them apart
                // from user-info errors by type.
                lqUserInfoActionCallback.onError(error);

            }
        });

    }

}
