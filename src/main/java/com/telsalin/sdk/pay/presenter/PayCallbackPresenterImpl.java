/*
 * Reports a completed in-app purchase to a backend over Retrofit and hands the result to an
 * IPayCallBackView. callbackPay builds a string map from its arguments and the shared static
 * PayInfoEntity and UserInfoEntity values, writes it as JSON to a file named by the order ID, then
 * posts it asynchronously; the file is deleted only when the server's status field matches the
 * expected value. reCallbackPay later walks the saved files and resends each one, and getRePayInfo
 * counts attempts inside each file and discards it after too many. The field mRequestServicesApi
 * is rebuilt on each send.
 */
package com.telsalin.sdk.pay.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.telsalin.sdk.StringFog;
import com.telsalin.sdk.app.SPApp;
import com.telsalin.sdk.common.Utils;
import com.telsalin.sdk.event.Event;
import com.telsalin.sdk.model.PayInfoEntity;
import com.telsalin.sdk.model.UserInfoEntity;
import com.telsalin.sdk.network.RequestServicesApi;
import com.telsalin.sdk.pay.view.IPayCallBackView;

import java.io.File;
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

/**
 * The view passed to the constructor receives every outcome of callbackPay; reCallbackPay only
 * logs its outcomes and fires the purchase event.
 */
public class PayCallbackPresenterImpl implements IPayCallbackPresenter {

    private static final String TAG = PayCallbackPresenterImpl.class.getSimpleName();

    private IPayCallBackView mIPayCallBackView;

    private RequestServicesApi mRequestServicesApi;

    public PayCallbackPresenterImpl(IPayCallBackView iPayCallBackView) {
        this.mIPayCallBackView = iPayCallBackView;
    }

    @Override
    public void callbackPay(Activity context, String orderId, String productId, String token, String jinOrder) {

        // Stores the store order ID in static state before anything else so later readers of
        // PayInfoEntity see this purchase.
        PayInfoEntity.setInAppID(orderId);

        Map<String, String> maps = new HashMap<>();
        maps.put(StringFog.decrypt(""), jinOrder);
        maps.put(StringFog.decrypt(""), token);
        maps.put(StringFog.decrypt(""), StringFog.decrypt(""));
        maps.put(StringFog.decrypt(""), productId);

        maps.put(StringFog.decrypt(""), context.getPackageName());
        maps.put(StringFog.decrypt(""), StringFog.decrypt(""));
        maps.put(StringFog.decrypt(""), StringFog.decrypt(""));
        maps.put(StringFog.decrypt(""), UserInfoEntity.getServerCode());
        maps.put(StringFog.decrypt(""), UserInfoEntity.getRoleId());
        // This order ID is also the file name used by saveRePayInfo and deleteRePayInfo, so both
        // need it to be set before this call.
        maps.put(StringFog.decrypt(""), PayInfoEntity.getOrderId());
        maps.put(StringFog.decrypt(""), StringFog.decrypt(""));
        maps.put(StringFog.decrypt(""), UserInfoEntity.getUid());

        Gson gson = new Gson();
        // Saved before the request is sent, so a request lost in flight or a crash still leaves a
        // copy for reCallbackPay; when the order ID is empty nothing is saved.
        saveRePayInfo(gson.toJson(maps));

        // Connection-level retries are off, so a failed send is not repeated here; the saved file
        // is what allows a later resend.
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Request bodies carry the purchase token, so only the request line is logged
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        okHttpBuilder.addInterceptor(loggingInterceptor);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(StringFog.decrypt(""))
                .client(okHttpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        mRequestServicesApi = retrofit.create(RequestServicesApi.class);

        Call<ResponseBody> call = mRequestServicesApi.callbackPay(maps);
        // Retrofit delivers these callbacks asynchronously, so the rest of callbackPay returns
        // before any response exists.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // A successful Retrofit response carries a body; string() reads it fully
                        // and may throw IOException, which the catch below reports as a failure.
                        String strReponse = response.body().string();
                        // Success means the status field parsed from the JSON text equals the
                        // expected value; an HTTP 2xx with any other status goes to the else
                        // branch.
                        if (StringFog.decrypt("").equals(Utils.getKeyFormJsonString(strReponse, StringFog.decrypt("")))) {

                            Utils.getKeyFormJsonString(strReponse, StringFog.decrypt(""));
                            String amount = Utils.getKeyFormJsonString(strReponse, StringFog.decrypt(""));
                            PayInfoEntity.setAmount(amount);
                            PayInfoEntity.setCurrency(StringFog.decrypt(""));
                            // 通知第三方
                            Event.getInstance().addEvent(context, StringFog.decrypt(""));

                            // The saved copy is removed only here, after the server confirmed, so
                            // every failure path leaves it for reCallbackPay.
                            deleteRePayInfo();
                            // Success is reported with null for both detail arguments.
                            mIPayCallBackView.purchaseEventResult(true, null, null);
                        } else {
                            // The server's own message field becomes the error text; the purchase
                            // stays saved.
                            mIPayCallBackView.purchaseEventResult(false, null,
                                    Utils.getKeyFormJsonString(strReponse, StringFog.decrypt("")));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        mIPayCallBackView.purchaseEventResult(false, null, e.getMessage());
                    }
                } else {
                    // Non-2xx HTTP status: the HTTP reason phrase is passed on and the file is
                    // kept.
                    mIPayCallBackView.purchaseEventResult(false, null, response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network or conversion failure; the message of the Throwable is passed on, the
                // file is kept.
                mIPayCallBackView.purchaseEventResult(false, null, t.getMessage());
            }
        });
    }

    /**
     * Builds the same directory path as saveRePayInfo and deletes the file named by the order ID
     * currently held in PayInfoEntity.
     */
    private void deleteRePayInfo() {
        Log.e(TAG, StringFog.decrypt(""));

        String filePath = SPApp.getApplicationInstance().getApplicationContext().getFilesDir().getAbsolutePath()
                + File.separator + StringFog.decrypt("") + File.separator
                + SPApp.getApplicationInstance().getApplicationContext().getPackageName() + File.separator
                + StringFog.decrypt("");
        Utils.deleteFile(filePath, PayInfoEntity.getOrderId());
    }


    /**
     * Writes payParams to a file named by the current order ID, replacing nothing else; an
     * IOException is only printed, so a failed save never stops the payment request.
     */
    private void saveRePayInfo(String payParams) {
        try {
            if (TextUtils.isEmpty(PayInfoEntity.getOrderId())) {
                return;
            }

            String filePath = SPApp.getApplicationInstance().getApplicationContext().getFilesDir().getAbsolutePath()
                    + File.separator + StringFog.decrypt("") + File.separator
                    + SPApp.getApplicationInstance().getApplicationContext().getPackageName() + File.separator
                    + StringFog.decrypt("");
            Utils.saveStringToFile(filePath, PayInfoEntity.getOrderId(), payParams);
            Log.e(TAG, StringFog.decrypt(""));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Call this to resend purchases left on disk; each saved file becomes its own asynchronous
     * request, and results are only logged.
     */
    public void reCallbackPay() {
        try {
            String filePath = SPApp.getApplicationInstance().getApplicationContext().getFilesDir().getAbsolutePath()
                    + File.separator + StringFog.decrypt("") + File.separator
                    + SPApp.getApplicationInstance().getApplicationContext().getPackageName() + File.separator
                    + StringFog.decrypt("");
            File fileDir = new File(filePath);
            // The directory check comes first because listFiles returns null when the path is not
            // a directory; the short-circuit keeps length from being read on null.
            if (!fileDir.isDirectory() || fileDir.listFiles().length <= 0) {
                Log.e(TAG, StringFog.decrypt(""));
                return;
            }

            File[] files = fileDir.listFiles();
            for (File file : files) {
                // Reading a file also raises its stored attempt count, so every pass counts as an
                // attempt even if the send never completes.
                Map maps = getRePayInfo(file.getName());
                // A null here ends the whole pass, so files after this one wait for the next call
                // to reCallbackPay.
                if (maps == null) {
                    return;
                }

                OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder()
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .readTimeout(20, TimeUnit.SECONDS)
                        .writeTimeout(20, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(false);
                // HttpLoggingInterceptor logs nothing at its default level, so these resend
                // requests are not logged.
                okHttpBuilder.addInterceptor(new HttpLoggingInterceptor());

                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(StringFog.decrypt(""))
                        .client(okHttpBuilder.build())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

                mRequestServicesApi = retrofit.create(RequestServicesApi.class);

                // Copies the chosen keys from the saved map into a fresh String map; the casts
                // hold because callbackPay stored only string values.
                Map<String, String> pramsMap = new HashMap<>();
                pramsMap.put(StringFog.decrypt(""), (String) maps.get(StringFog.decrypt("")));
                pramsMap.put(StringFog.decrypt(""), (String) maps.get(StringFog.decrypt("")));
                pramsMap.put(StringFog.decrypt(""), (String) maps.get(StringFog.decrypt("")));
                pramsMap.put(StringFog.decrypt(""), (String) maps.get(StringFog.decrypt("")));

                pramsMap.put(StringFog.decrypt(""), (String) maps.get(StringFog.decrypt("")));
                pramsMap.put(StringFog.decrypt(""), (String) maps.get(StringFog.decrypt("")));
                pramsMap.put(StringFog.decrypt(""), (String) maps.get(StringFog.decrypt("")));
                pramsMap.put(StringFog.decrypt(""), (String) maps.get(StringFog.decrypt("")));
                pramsMap.put(StringFog.decrypt(""), (String) maps.get(StringFog.decrypt("")));
                pramsMap.put(StringFog.decrypt(""), (String) maps.get(StringFog.decrypt("")));
                pramsMap.put(StringFog.decrypt(""), (String) maps.get(StringFog.decrypt("")));
                pramsMap.put(StringFog.decrypt(""), (String) maps.get(StringFog.decrypt("")));


                Call<ResponseBody> call = mRequestServicesApi.callbackPay(pramsMap);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                String strReponse = response.body().string();
                                // Same status test as in callbackPay: a match means the server
                                // accepted the resent purchase.
                                if (StringFog.decrypt("").equals(Utils.getKeyFormJsonString(strReponse, StringFog.decrypt("")))) {

                                    Utils.getKeyFormJsonString(strReponse, StringFog.decrypt(""));
                                    String amount = Utils.getKeyFormJsonString(strReponse, StringFog.decrypt(""));
                                    // 通知第三方
                                    Event.getInstance().purchaseEvent(SPApp.getApplicationInstance().getApplicationContext(), amount);
                                    // Deletes the file named by the current PayInfoEntity order ID
                                    // once the server confirms.
                                    deleteRePayInfo();
                                } else {
                                    // Rejections are only logged; the file stays and its count
                                    // grows on the next pass.
                                    Log.e(TAG, Utils.getKeyFormJsonString(strReponse, StringFog.decrypt("")));
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                Log.e(TAG, e.getMessage());
                            }
                        } else {
                            Log.e(TAG, response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e(TAG, t.getMessage());
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the saved map with its attempt count raised and written back, or null when the file
     * is empty or has used up its attempts.
     */
    private Map getRePayInfo(String fileName) {

        Map maps = null;

        try {
            String filePath = SPApp.getApplicationInstance().getApplicationContext().getFilesDir().getAbsolutePath()
                    + File.separator + StringFog.decrypt("") + File.separator
                    + SPApp.getApplicationInstance().getPackageName() + File.separator
                    + StringFog.decrypt("");

            String strParams = Utils.readFile(filePath, fileName);
            if (TextUtils.isEmpty(strParams)) {
                return null;
            }

            Gson gson = new Gson();
            // JSON strings come back as String values, which the casts in reCallbackPay rely on.
            maps = gson.fromJson(strParams, Map.class);

            int retryCount = 0;
            if (maps.containsKey(StringFog.decrypt(""))) {
                // A stored count that is not numeric throws NumberFormatException, which is not
                // caught here and ends the caller's pass.
                retryCount = Integer.parseInt((String) maps.get(StringFog.decrypt("")));
            }
            maps.put(StringFog.decrypt(""), String.valueOf(retryCount + 1));
            // Example: a new file has no count, so 0 is read and 1 stored; later reads see 1, 2
            // and 3, storing 2, 3 and 4; the fifth read sees 4, which is above 3, so the file is
            // deleted and null returned.
            if (retryCount > 3) {

                filePath = SPApp.getApplicationInstance().getApplicationContext().getFilesDir().getAbsolutePath()
                        + File.separator + StringFog.decrypt("") + File.separator
                        + SPApp.getApplicationInstance().getPackageName() + File.separator
                        + StringFog.decrypt("");

                Utils.deleteFile(filePath, fileName);
                return null;
            } else {

                filePath = SPApp.getApplicationInstance().getApplicationContext().getFilesDir().getAbsolutePath()
                        + File.separator + StringFog.decrypt("") + File.separator
                        + SPApp.getApplicationInstance().getPackageName() + File.separator
                        + StringFog.decrypt("");

                // Saves the raised count before the resend, so the count grows even when the
                // request fails.
                Utils.saveStringToFile(filePath, fileName, gson.toJson(maps));
            }

        } catch (IOException e) {
            e.printStackTrace();
        }


        // After an IOException this is null if the read failed, or the updated map if only the
        // write failed.
        return maps;

    }
}
