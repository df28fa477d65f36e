/*
 * Talks to a remote service on behalf of an IQBControlView: one request checks whether a feature
 * is enabled for this app and user, one downloads a file to local storage, one creates an order
 * from product data, and one looks up product data for an order id. Each public method builds its
 * own OkHttp client and Retrofit service, fills a parameter map from decrypted constants, the
 * Context, Utils and static UserInfoEntity values, and then enqueues the request asynchronously.
 * Results go back to the view through a callback taking a success flag, a result object or file,
 * and a message. queryOrderID takes a QueryProductIDEntity, the same type that queryProductId
 * builds from its response.
 */
package com.telsalin.sdk.pay.presenter;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import com.telsalin.sdk.StringFog;
import com.telsalin.sdk.common.Utils;
import com.telsalin.sdk.model.QueryOrderEntity;
import com.telsalin.sdk.model.QueryProductIDEntity;
import com.telsalin.sdk.model.UserInfoEntity;
import com.telsalin.sdk.model.XQBResponseEntity;
import com.telsalin.sdk.network.RequestServicesApi;
import com.telsalin.sdk.pay.view.IQBControlView;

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

public class PayPresenterImpl implements IPayPresenter {
    private static final String TAG = StringFog.decrypt("");
    /**
     * Receives every result. It is set once in the constructor and used without a null check, so a
     * null view fails only when a response arrives.
     */
    private IQBControlView mIqbControlView;
    /**
     * Replaced by each request method before it is used. Each request keeps its own Call in a
     * local variable, so building a new service here does not affect requests already enqueued.
     */
    private RequestServicesApi mRequestServicesApi;
    public PayPresenterImpl(IQBControlView iqbControlView) {
        this.mIqbControlView = iqbControlView;
    }
    @Override
    public void queryQBStatus(Context context) {

        HashMap<String, String> params = new HashMap<>();
        // Connect timeout is 15 s and read and write timeouts are 20 s. With retries on connection
        // failure turned off, a dropped connection goes straight to onFailure. The same client
        // setup is repeated in every request method.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false);
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // BODY level makes the interceptor log request and response headers and bodies, so the
        // parameters built below appear in the log.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(httpLoggingInterceptor);
        OkHttpClient client = builder.build();
        Retrofit.Builder retrofitBuilder = new Retrofit
                .Builder()
                .baseUrl(StringFog.decrypt(""));
        retrofitBuilder.client(client);
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = retrofitBuilder.build();
        mRequestServicesApi = retrofit.create(RequestServicesApi.class);
        // Keys and several values are decrypted constants. The rest come from the package name,
        // the app version, the Android ID and the static user id, which must be set before this
        // call for the request to carry it.
        params.put(StringFog.decrypt(""), StringFog.decrypt(""));
        params.put(StringFog.decrypt(""), StringFog.decrypt(""));
        params.put(StringFog.decrypt(""), StringFog.decrypt(""));
        params.put(StringFog.decrypt(""), context.getPackageName());
        params.put(StringFog.decrypt(""), StringFog.decrypt(""));
        params.put(StringFog.decrypt(""), StringFog.decrypt(""));
        params.put(StringFog.decrypt(""), Utils.getAppVersion(context));
        params.put(StringFog.decrypt(""), Utils.getAndroidID(context));
        params.put(StringFog.decrypt(""), UserInfoEntity.getUid());
        Call<ResponseBody> call = mRequestServicesApi.isOpenXQB(params);
        // enqueue returns at once, and the outcome arrives later in onResponse or onFailure, never
        // as a return value.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String responseResult = null;
                    try {
                        // A response body can be read only once, so it is kept as a string and
                        // every later field lookup parses this same text.
                        responseResult = response.body().string();
                        // The status field is parsed with Integer.valueOf and unboxed for the
                        // comparison. For example, "1000" takes the enabled branch and "1001"
                        // takes the else branch, which passes along a message field.
                        if (1000 == Integer.valueOf(Utils.getKeyFormJsonString(responseResult,StringFog.decrypt("")))) {
                            XQBResponseEntity entity = new XQBResponseEntity();

                            String code = Utils.getKeyFormJsonString(responseResult,StringFog.decrypt(""));
                            // The two nested objects are pulled out as JSON strings first. Each is
                            // then searched again for the same five fields, so the two beans end
                            // up with the same shape.
                            String amapJsonStr = Utils.getKeyFormJsonString(responseResult,StringFog.decrypt(""));
                            String bmapJsonStr = Utils.getKeyFormJsonString(responseResult,StringFog.decrypt(""));
                            XQBResponseEntity.AmapBean amapBean = new XQBResponseEntity.AmapBean();
                            XQBResponseEntity.BmapBean bmapBean = new XQBResponseEntity.BmapBean();

                            String amap_msg = Utils.getKeyFormJsonString(amapJsonStr,StringFog.decrypt(""));
                            String amap_dialogContent = Utils.getKeyFormJsonString(amapJsonStr,StringFog.decrypt(""));
                            String amap_code = Utils.getKeyFormJsonString(amapJsonStr,StringFog.decrypt(""));
                            String amap_packageName = Utils.getKeyFormJsonString(amapJsonStr,StringFog.decrypt(""));
                            String amap_url = Utils.getKeyFormJsonString(amapJsonStr,StringFog.decrypt(""));

                            String bmap_msg = Utils.getKeyFormJsonString(bmapJsonStr,StringFog.decrypt(""));
                            String bmap_dialogContent = Utils.getKeyFormJsonString(bmapJsonStr,StringFog.decrypt(""));
                            String bmap_code = Utils.getKeyFormJsonString(bmapJsonStr,StringFog.decrypt(""));
                            String bmap_packageName = Utils.getKeyFormJsonString(bmapJsonStr,StringFog.decrypt(""));
                            String bmap_url = Utils.getKeyFormJsonString(bmapJsonStr,StringFog.decrypt(""));

                            amapBean.setMsg(amap_msg);
                            amapBean.setCode(amap_code);
                            amapBean.setDialogContent(amap_dialogContent);
                            amapBean.setPackageName(amap_packageName);
                            amapBean.setUrl(amap_url);

                            bmapBean.setMsg(bmap_msg);
                            bmapBean.setCode(bmap_code);
                            bmapBean.setDialogContent(bmap_dialogContent);
                            bmapBean.setPackageName(bmap_packageName);
                            bmapBean.setUrl(bmap_url);
                            entity.setAmap(amapBean);
                            entity.setBmap(bmapBean);
                            entity.setCode(code);
                            // Success passes an empty message rather than null.
                            mIqbControlView.isQBOpen(true,entity,"");
                        } else {
                            // A parsed but non-1000 status counts as a failure. Its text comes
                            // from a field of the response, not from the HTTP layer.
                            mIqbControlView.isQBOpen(false,null,Utils.getKeyFormJsonString(responseResult,StringFog.decrypt("")));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // An IOException while reading the body is reported as a failure with the
                        // exception's message.
                        mIqbControlView.isQBOpen(false,null,e.getMessage());
                    }
                } else {
                    // For a non-2xx HTTP status, response.message() is the HTTP reason phrase, and
                    // the body is not read.
                    mIqbControlView.isQBOpen(false,null,response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Called for network errors, timeouts and cancellation, with no retry.
                mIqbControlView.isQBOpen(false,null,t.getMessage());
            }
        });
    }
    @Override
    public void downloadQB(Context context, boolean isSdCard, String url) {
        final String mPath;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && isSdCard) {
            mPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            mPath = context.getFilesDir().getAbsolutePath();
        }
        // A failed path lookup is reported through downloadResult with a decrypted message, and no
        // request is made.
        if (!TextUtils.isEmpty(mPath)) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(false);
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(httpLoggingInterceptor);
            OkHttpClient client = builder.build();
            Retrofit.Builder retrofitBuilder = new Retrofit
                    .Builder()
                    .baseUrl(StringFog.decrypt(""));
            retrofitBuilder.client(client);
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
            Retrofit retrofit = retrofitBuilder.build();
            mRequestServicesApi = retrofit.create(RequestServicesApi.class);
            Call<ResponseBody> call = mRequestServicesApi.downloadFile(url);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        // The body is saved under mPath with a fixed decrypted file name, so each
                        // download replaces the same file. The success flag is derived only from
                        // whether a File came back.
                        File file = Utils.writeResponseBodyToDisk(response.body(),mPath,StringFog.decrypt(""));
                        mIqbControlView.downloadResult(file != null,file,null);
                    } else {
                        // An HTTP error means no file is written, and the reason phrase becomes
                        // the message.
                        mIqbControlView.downloadResult(false,null,response.message());
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    mIqbControlView.downloadResult(false,null,t.getMessage());
                }
            });
        } else {
            mIqbControlView.downloadResult(false,null,StringFog.decrypt(""));
        }
    }
    @Override
    public void queryOrderID(Context context,QueryProductIDEntity productIDEntity,String actualCurrency) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false);
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(httpLoggingInterceptor);
        OkHttpClient client = builder.build();
        Retrofit.Builder retrofitBuilder = new Retrofit
                .Builder()
                .baseUrl(StringFog.decrypt(""));
        retrofitBuilder.client(client);
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = retrofitBuilder.build();
        mRequestServicesApi = retrofit.create(RequestServicesApi.class);

        // The map is raw, so values of any type are accepted, including whatever the entity
        // getters return. The package name is stored under two different keys.
        Map params = new HashMap<>();
        params.put(StringFog.decrypt(""), StringFog.decrypt(""));
        params.put(StringFog.decrypt(""), UserInfoEntity.getUid());
        params.put(StringFog.decrypt(""), productIDEntity.getItemCode());
        params.put(StringFog.decrypt(""), productIDEntity.getAmount());
        params.put(StringFog.decrypt(""), productIDEntity.getCurrency());
        params.put(StringFog.decrypt(""), UserInfoEntity.getRoleId());
        params.put(StringFog.decrypt(""), StringFog.decrypt(""));
        params.put(StringFog.decrypt(""), UserInfoEntity.getServerCode());
        params.put(StringFog.decrypt(""), StringFog.decrypt(""));
        params.put(StringFog.decrypt(""), StringFog.decrypt(""));
        params.put(StringFog.decrypt(""), context.getPackageName());
        params.put(StringFog.decrypt(""), context.getPackageName());
        params.put(StringFog.decrypt(""), StringFog.decrypt(""));
        params.put(StringFog.decrypt(""), StringFog.decrypt(""));
        // Concatenating with "" turns a null actualCurrency into the text "null" instead of a null
        // value.
        params.put(StringFog.decrypt(""), "" + actualCurrency);
        // The two Settings.Secure values are read by decrypted setting names. Either can be null
        // if the setting is absent on the device.
        params.put(StringFog.decrypt(""), Settings.Secure.getString(context.getContentResolver(), StringFog.decrypt("")));
        params.put(StringFog.decrypt(""), Settings.Secure.getString(context.getContentResolver(), StringFog.decrypt("")));
        Call<ResponseBody> call = mRequestServicesApi.queryOrderId(params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String responseResult = null;
                    try {
                        responseResult = response.body().string();
                        // Unlike queryQBStatus, this success status is 9. The code, message and
                        // order id are all read from the top level of the response.
                        if (9 == Integer.valueOf(Utils.getKeyFormJsonString(responseResult,StringFog.decrypt("")))) {
                            QueryOrderEntity orderEntity = new QueryOrderEntity();
                            String msg = Utils.getKeyFormJsonString(responseResult,StringFog.decrypt(""));
                            String code = Utils.getKeyFormJsonString(responseResult,StringFog.decrypt(""));
                            String lunplayOrderId = Utils.getKeyFormJsonString(responseResult,StringFog.decrypt(""));
                            orderEntity.setCode(code);
                            orderEntity.setLunplayOrderId(lunplayOrderId);
                            orderEntity.setMsg(msg);
                            mIqbControlView.queryOrderIDResult(true,orderEntity,"");
                        } else {
                            // The failure message is taken from a field of the response body.
                            mIqbControlView.queryOrderIDResult(false,null,Utils.getKeyFormJsonString(responseResult,StringFog.decrypt("")));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A body read error is reported with the exception's message, the same way
                        // as in the other methods.
                        mIqbControlView.queryOrderIDResult(false,null,e.getMessage());
                    }
                } else {
                    mIqbControlView.queryOrderIDResult(false,null,response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mIqbControlView.queryOrderIDResult(false,null,t.getMessage());
            }
        });
    }

    @Override
    public void queryProductId(Context context, String unplayOrderId) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false);
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(httpLoggingInterceptor);
        OkHttpClient client = builder.build();
        Retrofit.Builder retrofitBuilder = new Retrofit
                .Builder()
                .baseUrl(StringFog.decrypt(""));
        retrofitBuilder.client(client);
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = retrofitBuilder.build();
        mRequestServicesApi = retrofit.create(RequestServicesApi.class);

        Map<String, String> params = new HashMap<>();
        params.put(StringFog.decrypt(""), unplayOrderId);
        params.put(StringFog.decrypt(""), StringFog.decrypt("") );
        params.put(StringFog.decrypt(""), context.getPackageName() );
        params.put(StringFog.decrypt(""), StringFog.decrypt("") );
        params.put(StringFog.decrypt(""), StringFog.decrypt("") );
        // The Settings.Secure value is read through the content resolver at call time, so it
        // reflects the device's current setting.
        params.put(StringFog.decrypt(""), Settings.Secure.getString(context.getContentResolver(), StringFog.decrypt("")));
        Call<ResponseBody> call = mRequestServicesApi.queryProductId(params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String responseResult = null;
                    try {
                        responseResult = response.body().string();
                        // Calling equals on the decrypted constant keeps this check from throwing
                        // when the looked-up field is null. A missing status therefore falls into
                        // the failure branch.
                        if (StringFog.decrypt("").equals(Utils.getKeyFormJsonString(responseResult,StringFog.decrypt("")))) {
                            QueryProductIDEntity queryProductIDEntity = new QueryProductIDEntity();
                            // Every field is read from the top level of the same response text,
                            // with no numeric parsing. Amount and gold values stay strings for the
                            // caller to interpret.
                            String amount = Utils.getKeyFormJsonString(responseResult,StringFog.decrypt(""));
                            String code = Utils.getKeyFormJsonString(responseResult,StringFog.decrypt(""));
                            String gameGold = Utils.getKeyFormJsonString(responseResult,StringFog.decrypt(""));
                            String itemCode = Utils.getKeyFormJsonString(responseResult,StringFog.decrypt(""));
                            String currency = Utils.getKeyFormJsonString(responseResult,StringFog.decrypt(""));
                            String coinname = Utils.getKeyFormJsonString(responseResult,StringFog.decrypt(""));
                            String lpoint = Utils.getKeyFormJsonString(responseResult,StringFog.decrypt(""));

                            queryProductIDEntity.setAmount(amount);
                            queryProductIDEntity.setCode(code);
                            queryProductIDEntity.setGameGold(gameGold);
                            queryProductIDEntity.setItemCode(itemCode);
                            queryProductIDEntity.setCurrency(currency);
                            queryProductIDEntity.setCoinname(coinname);
                            queryProductIDEntity.setLpoint(lpoint);
                            // The filled entity is handed to the view with an empty message, which
                            // a caller can then pass to queryOrderID.
                            mIqbControlView.queryProductId(true,queryProductIDEntity,"");
                        } else {
                            mIqbControlView.queryProductId(false,null,Utils.getKeyFormJsonString(responseResult,StringFog.decrypt("")));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        mIqbControlView.queryProductId(false,null,e.getMessage());
                    }
                } else {
                    // A non-2xx HTTP status reports the reason phrase, and the body is left
                    // unread.
                    mIqbControlView.queryProductId(false,null,response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failure or cancellation reports the throwable's message, which may be
                // null.
                mIqbControlView.queryProductId(false,null,t.getMessage());
            }
        });
    }

}
