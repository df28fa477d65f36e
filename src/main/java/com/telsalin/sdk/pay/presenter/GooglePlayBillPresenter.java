/*
 * Drives a Google Play in-app purchase for one SKU and settles earlier purchases. startBilling
 * waits for a connected billing client, then queries owned purchases and queries the SKU's
 * details. Each PURCHASED entry that is found is posted to the receipt endpoint through setReceipt
 * and consumed, and the SKU details launch the purchase flow. Every billing action goes through
 * executeServiceRequest, which runs it at once on a ready client or connects a new client and runs
 * it after setup succeeds. Purchase results arrive in mPurchasesUpdatedListener, which consumes
 * them and reports each to the SPPurchasesListener given to startBilling, while failures reach
 * that listener's onFailed through showTips.
 */
package com.telsalin.sdk.pay.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.telsalin.sdk.StringFog;
import com.telsalin.sdk.app.SPApp;
import com.telsalin.sdk.model.UserInfoEntity;
import com.telsalin.sdk.network.RequestServicesApi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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

public class GooglePlayBillPresenter {
    private static final String TAG = "GooglePlayBillPresenter";
    /**
     * Single shared instance, volatile so the double-checked locking in getInstance publishes a
     * fully constructed object to other threads.
     */
    private static volatile GooglePlayBillPresenter INSTANCE;
    /**
     * Replaced by startServiceConnection on every reconnect; billing calls use it only after
     * executeServiceRequest has found it ready or its setup has succeeded.
     */
    private BillingClient mBillingClient;
    private SPPurchasesListener mSPPurchasesListener;
    /**
     * Holds the Activity given to the constructor; launchBillingFlow casts it back to Activity,
     * which holds because the constructor only accepts an Activity. For the singleton this is the
     * first caller's Activity.
     */
    private Context mContext;
    private boolean mIsServiceConnected;
    private Runnable mQueryToExecute;
    private String mSignature;
    private String mSignedData;

    private String mItemCode;
    private Activity mActivity;
    /**
     * Set on each startBilling call and read by the purchase listener and showTips; while it is
     * null, results and failures are dropped.
     */
    private SPPurchasesListener mSpPurchasesListener;

    /**
     * 购买结果:
     * 这里处理正常是 消耗商品
     * 异常（失败或者取消）也要提示用户
     */

    private PurchasesUpdatedListener mPurchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
            Log.d(StringFog.decrypt(""), StringFog.decrypt(""));
            // On OK, purchased entries are consumed first, and then every purchase in the list,
            // whatever its state, is reported to onSuccess with its signature and original JSON.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                consumeAsync(list);
                for (Purchase purchase : list) {
                    String mSignature = purchase.getSignature();
                    String mSignedData = purchase.getOriginalJson();
                    if (mSpPurchasesListener != null) {
                        mSpPurchasesListener.onSuccess(mSignature, mSignedData);
                    }
                }
            } else {
                // Handle any other error codes.
                int responseCode = billingResult.getResponseCode();
                String debugMessage = billingResult.getDebugMessage();
                // Each listed failure code maps to its own message for onFailed. ERROR passes the
                // library's debug message instead, and any unlisted code gets a message followed
                // by the code, three spaces and the debug text.
                switch (responseCode) {
                    case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                        showTips(StringFog.decrypt(""));
                        break;
                    case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                        showTips(StringFog.decrypt(""));
                        break;
                    case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                        showTips(StringFog.decrypt(""));
                        break;
                    case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE://当商品不可用时返回的代码。
                        showTips(StringFog.decrypt(""));
                        break;
                    case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE://当应用交易的服务不可用时返回的代码。
                        showTips(StringFog.decrypt(""));
                        break;
                    // A user cancel is also reported through onFailed; onCancel is not called from
                    // here.
                    case BillingClient.BillingResponseCode.USER_CANCELED://当用户取消时返回的代码。
                        showTips(StringFog.decrypt(""));
                        break;
                    case BillingClient.BillingResponseCode.ERROR:
                        showTips(debugMessage);
                        break;
                    case BillingClient.BillingResponseCode.DEVELOPER_ERROR://当开发者的第三方错误API使用。
                        showTips(StringFog.decrypt(""));
                        break;
                    case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE://当计费API版本请求不支持时返回的代码。
                        showTips(StringFog.decrypt(""));
                        break;
                    default:
                        showTips(StringFog.decrypt("")
                                + billingResult.getResponseCode() + "   " + billingResult.getDebugMessage());
                        break;
                }

                Log.e(TAG, billingResult.getResponseCode() + StringFog.decrypt(""));
            }
        }
    };


    /**
     * Public, so callers can also create instances apart from the singleton, each with its own
     * client and listener.
     */
    public GooglePlayBillPresenter(Activity activity) {
        this.mContext = activity;
    }

    /**
     * Returns the shared instance, creating it with the given Activity on first use; the Activity
     * passed to any later call is ignored.
     */
    public static GooglePlayBillPresenter getInstance(Activity activity) {
        if (INSTANCE == null) {
            synchronized (GooglePlayBillPresenter.class) {
                if (INSTANCE == null) {
                    INSTANCE = new GooglePlayBillPresenter(activity);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 初始化连接google play 连接
     */
    private void startServiceConnection(Runnable executeOnSuccess) {
        // Builds a fresh client on each call, so a reconnect replaces the previous one. The
        // library requires enablePendingPurchases before build, and the listener set here is where
        // purchase results land.
        mBillingClient = BillingClient.newBuilder(mContext).setListener(mPurchasesUpdatedListener).enablePendingPurchases().build();
        mBillingClient.startConnection(new BillingClientStateListener() {//GooglePlay连接监听
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();
                String debugMessage = billingResult.getDebugMessage();
                Log.e(TAG, StringFog.decrypt("") + responseCode + " " + debugMessage);
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.e(TAG, StringFog.decrypt("") + responseCode + " " + debugMessage);
                    // The deferred action runs only after a successful setup; on failure it is
                    // dropped and the debug message is reported through onFailed.
                    if (executeOnSuccess != null) {
                        executeOnSuccess.run();
                    }
                } else {
                    showTips(billingResult.getDebugMessage());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only logged and nothing reconnects here, so the next executeServiceRequest finds
                // the client not ready and builds a new one.
                Log.e(TAG, StringFog.decrypt(""));
            }
        });
    }

    /**
     * @param skuId   商品ID
     * @param orderId 订单ID
     */
    public void startBilling(final String skuId, final String orderId, SPPurchasesListener spPurchasesListener) {
        // Stored before any billing call so that both the purchase listener and showTips report to
        // this caller.
        this.mSpPurchasesListener = spPurchasesListener;
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                // Settles already owned purchases before starting the new one. Both calls pass
                // through executeServiceRequest again, which runs them inline because the client
                // is ready by then.
                queryPurchases();
                querySkuDetailsAsync(skuId, orderId);
            }
        });
    }


    /**
     * 查询Google内购商品异步
     */
    private void querySkuDetailsAsync(final String skuId, String orderId) {
        Log.e(TAG, StringFog.decrypt(""));
        //提交服务，连接googlePlay服务查询内购商品
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                // 查询Sku详细信息。
                List<String> skuList = new ArrayList<>();
                // Queries exactly one SKU, the one passed to startBilling.
                skuList.add(skuId);
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType(StringFog.decrypt(""));
                mBillingClient.querySkuDetailsAsync(params.build(),
                        new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(BillingResult billingResult,
                                                             List<SkuDetails> skuDetailsList) {
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                    // A null list and an empty list each produce a failure
                                    // message; otherwise each returned entry launches the purchase
                                    // flow from this library callback.
                                    if (skuDetailsList == null) {
                                        showTips(StringFog.decrypt(""));
                                        return;
                                    }
                                    if (skuDetailsList.size() > 0) {
                                        for (SkuDetails skuDetails : skuDetailsList) {
                                            String skuDetailsToken = skuDetails.getSku();
                                            String price = skuDetails.getPrice();
                                            launchBillingFlow(skuDetails, orderId);
                                        }
                                    } else {
                                        showTips(StringFog.decrypt(""));
                                    }
                                } else {
                                    showTips(StringFog.decrypt("") + billingResult.getResponseCode() + billingResult.getDebugMessage());
                                }
                            }
                        });
            }
        });
    }

    /**
     * 调用Google跳转通道
     *
     * @param skuDetails 商品参数
     * @param orderId    订单ID
     */
    private void launchBillingFlow(final SkuDetails skuDetails, final String orderId) {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                // A non-empty orderId is attached as the account identifier of the flow; an empty
                // or null orderId launches the flow with the SKU details alone.
                if (!TextUtils.isEmpty(orderId)) {
                    BillingFlowParams obfuscatedAccountId = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).setObfuscatedAccountId(orderId).build();
                    // The returned BillingResult is not examined; the outcome arrives later in
                    // mPurchasesUpdatedListener.
                    BillingResult responseCode = mBillingClient.launchBillingFlow((Activity) mContext, obfuscatedAccountId);
                } else {
                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetails)
                            .build();
                    BillingResult responseCode = mBillingClient.launchBillingFlow((Activity) mContext, billingFlowParams);
                }
            }
        });
    }

    /**
     * 查询所有消耗掉的Item集合
     * 重新查询  补单操作
     */
    public void queryPurchases() {
        // A client that is not ready is only logged here; executeServiceRequest below reconnects
        // it.
        if (mBillingClient != null && !mBillingClient.isReady()) {
            Log.e(TAG, StringFog.decrypt(""));
        }

        Log.e(TAG, StringFog.decrypt(""));

        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                // Synchronous query of the purchases the store holds for this account; a null
                // result or a null list leads to no work.
                Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(StringFog.decrypt(""));
                if (purchasesResult == null) {
                    consumeAsyncPurchases(null);
                } else if (purchasesResult.getPurchasesList() == null) {
                    consumeAsyncPurchases(null);
                } else {
                    consumeAsyncPurchases(purchasesResult.getPurchasesList());
                }
            }
        });
    }

    /**
     * 消耗Item集合商品
     */
    private void consumeAsyncPurchases(List<Purchase> purchases) {
        if (purchases != null && purchases.size() > 0) {
            for (Purchase purchase : purchases) {
                // Each PURCHASED entry has its receipt posted, then the whole list goes to
                // consumeAsync, which consumes every PURCHASED entry in it. The receipt request is
                // asynchronous, so consumption does not wait for its reply, and pending entries
                // are neither posted nor consumed.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    // 提交回执后消耗订单
                    String signature = purchase.getSignature();
                    String originalJson = purchase.getOriginalJson();
                    setReceipt(originalJson, signature);
                    consumeAsync(purchases);
                }
            }
        }
    }

    /**
     * 执行操作
     */
    private void executeServiceRequest(Runnable runnable) {
        // Runs the action inline when the client exists and is ready; otherwise a new client is
        // connected and the action runs from its setup callback, so callers cannot assume it has
        // run on return.
        if (mBillingClient != null && mBillingClient.isReady()) {
            runnable.run();
        } else {
            //为处理的异步调用 开始服务链接
            startServiceConnection(runnable);
        }
    }

    /**
     * 消耗Item(商品)
     */
    public void consumeAsync(List<Purchase> purchases) {
        // 创建一个runnable从商店的应用内商品供应中消耗该物品。当服务消耗该物品时，它增加购物者再次购买该物品的能力。
        for (Purchase purchase : purchases) {
            // The purchases list must be non-null, because the loop iterates it directly.
            final Purchase purchaseT = purchase;
            // Only PURCHASED entries are consumed, which lets the same product be bought again;
            // PENDING and unspecified entries are left as they are.
            if (purchaseT.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                executeServiceRequest(new Runnable() {
                    @Override
                    public void run() {
                        ConsumeParams consumeParams =
                                ConsumeParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build();
                        // The consume result is ignored, so a failed consumption is neither
                        // retried nor reported.
                        ConsumeResponseListener listener = new ConsumeResponseListener() {
                            @Override
                            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                            }
                        };
                        mBillingClient.consumeAsync(consumeParams, listener);

                    }
                });
            } else if (purchaseT.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            } else if (purchaseT.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
            }

        }
    }


    /**
     * Failure messages reach the caller only through onFailed of the listener given to
     * startBilling; with no listener they are dropped.
     */
    private void showTips(String errorMsg) {
        if (mSpPurchasesListener != null) {
            mSpPurchasesListener.onFailed(errorMsg);
        }

    }

    /**
     * Callback for the caller of startBilling: onSuccess receives a purchase's signature and
     * original JSON, and onFailed receives a message.
     */
    public interface SPPurchasesListener {
        void onSuccess(String signature, String signedData);

        void onFailed(String errorMsg);

        void onCancel();
    }


    /**
     * Returns the mSPPurchasesListener field, which is a separate field from the
     * mSpPurchasesListener set by startBilling.
     */
    public SPPurchasesListener getSPPurchasesListener() {
        return mSPPurchasesListener;
    }

    //callback google server
    public void setReceipt(String signedData, String signature) {
        // Fields are sent form-encoded through RequestServicesApi.setReceipt. Besides the signed
        // data and signature, they carry the uid, server code and role id from UserInfoEntity, the
        // app's package name, and fixed values.
        Map<String, String> params = new HashMap<>();
        params.put(StringFog.decrypt(""), signedData);
        params.put(StringFog.decrypt(""), signature);
        params.put(StringFog.decrypt(""), StringFog.decrypt(""));
        params.put(StringFog.decrypt(""), UserInfoEntity.getUid());
        params.put(StringFog.decrypt(""), StringFog.decrypt(""));
        params.put(StringFog.decrypt(""), UserInfoEntity.getServerCode());
        params.put(StringFog.decrypt(""), UserInfoEntity.getRoleId());
        params.put(StringFog.decrypt(""), SPApp.getApplicationInstance().getApplicationContext().getPackageName());
        params.put(StringFog.decrypt(""), StringFog.decrypt(""));
        params.put(StringFog.decrypt(""), StringFog.decrypt(""));
        // A new client and Retrofit instance are built on every call, with a 15-second connect
        // timeout and 20-second read and write timeouts, and a failed connection is not retried.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false);
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs the full request and response bodies, including the receipt fields.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        //为了以后打开网络日志方便       外网版本注意关闭哦！！！！！
        builder.addInterceptor(httpLoggingInterceptor);
        Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl(StringFog.decrypt(""))//基础地址
                .client(builder.build())                            //okhttp
                .addConverterFactory(GsonConverterFactory.create()) //gson转换器
                .build();
        RequestServicesApi servicesApi = retrofit.create(RequestServicesApi.class);
        Call<ResponseBody> call = servicesApi.setReceipt(params);
        // Asynchronous: the method returns before the reply arrives.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A successful reply body is read once and printed. Non-2xx replies and transport
                // failures are ignored, so nothing tells the caller whether the receipt was
                // accepted.
                if (response.isSuccessful()) {
                    try {
                        String s = response.body().string();
                        System.out.println(s);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
}
