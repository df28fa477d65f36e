/*
 * Runs one in-app purchase from start to finish, using server lookups, a web payment page and then
 * either an external wallet app or Google Play billing. onCreate starts a product-ID query. Its
 * callback stores the in-app ID and asks for an order ID. That callback loads the payment page,
 * whose JavaScript reports back through payCallback, which either sends the user to a URL or
 * checks the wallet status. Every step keeps shared progress in the static PayInfoEntity in-app ID
 * and order ID, so each query must finish before the next one reads them. onDestroy always sets
 * SPSDK.ORDER_STATUS to 4 and marks the order ended, whatever path closed the screen.
 */
package com.telsalin.sdk.pay.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.FileProvider;

import com.telsalin.sdk.R;
import com.telsalin.sdk.StringFog;
import com.telsalin.sdk.api.SDKPayInfo;
import com.telsalin.sdk.api.SPSDK;
import com.telsalin.sdk.common.PackCheck;
import com.telsalin.sdk.common.Utils;
import com.telsalin.sdk.common.base.BaseActivity;
import com.telsalin.sdk.event.Event;
import com.telsalin.sdk.listener.IPayListener;
import com.telsalin.sdk.listener.ListenerManage;
import com.telsalin.sdk.model.PayInfoEntity;
import com.telsalin.sdk.model.QueryOrderEntity;
import com.telsalin.sdk.model.QueryProductIDEntity;
import com.telsalin.sdk.model.UserInfoEntity;
import com.telsalin.sdk.model.WebPayCallbackBean;
import com.telsalin.sdk.model.XQBResponseEntity;
import com.telsalin.sdk.pay.presenter.GooglePlayBillPresenter;
import com.telsalin.sdk.pay.presenter.PayCallbackPresenterImpl;
import com.telsalin.sdk.pay.presenter.PayPresenterImpl;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The presenters call back into the overridden view methods below (queryProductId,
 * queryOrderIDResult, isQBOpen, downloadResult, purchaseEventResult), so each step of the flow is
 * started in one method and continued in another.
 */
public class XQBControlActivity extends BaseActivity implements IQBControlView, IPayCallBackView {

    private static final String TAG = StringFog.decrypt("");
    private PayPresenterImpl mPayPresenter;
    private PayCallbackPresenterImpl mPayCallbackPresenter;
    private SDKPayInfo mSDKPayInfo;
    private WebView mWebView;
    /**
     * Starts as the caller's item code, then is replaced by the server's item code in
     * queryProductId, so the order query, wallet launch and billing all use the server value.
     */
    private String mItemCode;
    private String mParam;

    /**
     * Request and result code that onActivityResult must both see before it acts on returned data.
     */
    private static final int RESULT_XQB = 2001;
    private String mPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the starting intent carries a parcelable SDKPayInfo under a fixed key; with no
        // extras or a missing value this line or the next throws and the activity never starts.
        mSDKPayInfo = getIntent().getExtras().getParcelable(StringFog.decrypt(""));
        mItemCode = mSDKPayInfo.getItemCode();
        mParam = mSDKPayInfo.getParam();
        initPresenter();
        // Shows the loading indicator and starts the first server call; the rest of the flow runs
        // from its callback.
        quryProductId();
    }

    private void quryProductId() {
        showLoading();
        mPayPresenter.queryProductId(this, mItemCode);
    }

    private void QueryQBStatus() {
        mPayPresenter.queryQBStatus(this);
    }

    private void initPresenter() {
        mPayPresenter = new PayPresenterImpl(this);
        mPayCallbackPresenter = new PayCallbackPresenterImpl(this);
    }

    @Override
    public void onDestroy() {
        // Set unconditionally, so paths that call finish() without touching the status (billing
        // failure or cancel) still end at 4.
        SPSDK.ORDER_STATUS = 4;
        PayInfoEntity.setOrderEnd(true);
        // The receiver is registered only on the installed-wallet path, and Android's
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered; the catch absorbs that so super.onDestroy still runs.
        try {
            PackCheck.getInstance().unRegister(this);
            unregisterReceiver(mWalletReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG, StringFog.decrypt("") + requestCode + StringFog.decrypt("") + resultCode);
        // Both codes must equal 2001; any other request or result falls straight through to the
        // superclass.
        if (requestCode == RESULT_XQB && resultCode == RESULT_XQB) {
            dismissLoading();
            if (data != null) {
                String filePath = data.getStringExtra(StringFog.decrypt(""));
                Log.e(TAG, StringFog.decrypt("") + filePath);
                try {
                    // The returned path plus a fixed suffix is used as an intent action, carrying
                    // this app's package name, the stored in-app ID and the order ID; a missing
                    // handler (ActivityNotFoundException) is only logged.
                    Intent packIntent = new Intent(filePath + StringFog.decrypt(""));
                    packIntent.putExtra(StringFog.decrypt(""), getPackageName());
                    packIntent.putExtra(StringFog.decrypt(""), PayInfoEntity.getInAppID());
                    packIntent.putExtra(StringFog.decrypt(""), PayInfoEntity.getOrderId());
                    startActivity(packIntent);
                } catch (Exception e) {
                    Log.e(TAG, StringFog.decrypt("") + e.getMessage());
                }

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void isQBOpen(boolean success, final XQBResponseEntity xqbResponseEntity, String msg) {
        dismissLoading();
        if(StringFog.decrypt("").equals(xqbResponseEntity.getBmap().getCode())) {
            Log.d(TAG, StringFog.decrypt("") + xqbResponseEntity.getBmap().getPackageName());
            showLoading();
            // The PackCheck registration made here is released in onDestroy; the listener reports
            // whether the package named in the response is installed.
            PackCheck.getInstance().register(this, xqbResponseEntity.getBmap().getPackageName()).check(new PackCheck.IXQBInstallListener() {
                @Override
                public void isInstall(boolean isInstall) {
                    dismissLoading();
                    if (isInstall) {
                        Log.d(TAG, StringFog.decrypt("") + isInstall);
                        // The receiver is registered before the wallet is launched so the wallet's
                        // reply broadcast cannot arrive before anything is listening.
                        registerQBReceiver();

                        // The wallet is launched by an action built from its package name plus a
                        // fixed suffix, carrying the caller package, item code and order ID.
                        Intent xqbWalletIntent = new Intent(xqbResponseEntity.getBmap().getPackageName() + StringFog.decrypt(""));
                        xqbWalletIntent.putExtra(StringFog.decrypt(""), getPackageName());
                        xqbWalletIntent.putExtra(StringFog.decrypt(""), mItemCode);
                        xqbWalletIntent.putExtra(StringFog.decrypt(""), PayInfoEntity.getOrderId());

                        startActivity(xqbWalletIntent);
                    } else {
                        Log.d(TAG, StringFog.decrypt("") + isInstall);
                        showDownloadTip((xqbResponseEntity.getBmap()));
                    }

                }
            });
        }else {
            String orderID = PayInfoEntity.getOrderId();
            Log.e(TAG, StringFog.decrypt(""));
            // Any other code falls back to Google Play billing for the same item and order;
            // spPurchasesListener handles the result.
            GooglePlayBillPresenter.getInstance(this).startBilling(mItemCode, orderID, spPurchasesListener);
        }
    }

    private void registerQBReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // The action is this app's package name plus a fixed suffix, so only broadcasts aimed at
        // this package name match.
        intentFilter.addAction(getPackageName() + StringFog.decrypt(""));
        registerReceiver(mWalletReceiver, intentFilter);

    }

    /**
     * Receives the wallet's result. A fixed boolean flag ends the purchase at once. Otherwise both
     * IDs must be present before the server callback runs.
     */
    BroadcastReceiver mWalletReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getBooleanExtra(StringFog.decrypt(""),false)) {
                SPSDK.ORDER_STATUS = 4;
                finish();
                return;
            }

            String action = intent.getAction();
            if ((getPackageName() + StringFog.decrypt("")).equals(action)) {
                // 接受数据
                String appInAppId = null;
                String googlOrderID = null;
                try {
                    appInAppId = intent.getStringExtra(StringFog.decrypt(""));
                    googlOrderID = intent.getStringExtra(StringFog.decrypt(""));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Either ID empty or null (including when reading the extras threw) ends the
                // purchase without a server callback.
                if (TextUtils.isEmpty(appInAppId) || TextUtils.isEmpty(googlOrderID)) {
                    SPSDK.ORDER_STATUS = 4;
                    finish();
                    return;
                }
                try {
                    showLoading();
                    // The wallet's in-app ID goes into the same argument slot that Google billing
                    // fills with the purchase token in spPurchasesListener.onSuccess; the result
                    // returns in purchaseEventResult.
                    mPayCallbackPresenter.callbackPay(XQBControlActivity.this, mItemCode, mParam, googlOrderID, appInAppId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    };

    @Override
    public void downloadResult(boolean state, final File file, String msg) {
        dismissLoading();
        if (state) {
            Intent intent = new Intent(StringFog.decrypt(""));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + StringFog.decrypt(""), file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, StringFog.decrypt(""));
            } else {
                intent.setDataAndType(Uri.fromFile(file), StringFog.decrypt(""));
            }
            startActivity(intent);
            // The activity closes right after handing the file to the installer, so the purchase
            // is not resumed here once installation finishes.
            SPSDK.ORDER_STATUS = 4;
            finish();
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            SPSDK.ORDER_STATUS = 4;
            finish();
        }
    }

    @Override
    public void queryOrderIDResult(boolean state, QueryOrderEntity queryOrderEntity, String msg) {
        dismissLoading();
        if (state) {
            // The order ID must be stored before loadWebView, which reads it indirectly through
            // the shared entity and the wallet and billing steps that follow.
            PayInfoEntity.setOrderId(queryOrderEntity.getLunplayOrderId());
            Bundle facebookBundle = new Bundle();
            facebookBundle.putString(StringFog.decrypt(""), PayInfoEntity.getInAppID());
            facebookBundle.putString(StringFog.decrypt(""), StringFog.decrypt(""));
            facebookBundle.putString(StringFog.decrypt(""),  UserInfoEntity.getUid());
            Event.getInstance().facebookEvent(this, StringFog.decrypt(""), facebookBundle);
            loadWebView();
        } else {
            showTs(this, msg);
            SPSDK.ORDER_STATUS = 4;
            finish();
        }
    }

    /**
     * Inflates the payment layout, configures the WebView and loads a URL built from a fixed base
     * plus the order and user parameters.
     */
    private void loadWebView() {
        // setContentView must come before initWebView, because findViewById returns null until the
        // layout holding the webview exists.
        setContentView(R.layout.pay_web_view);
        initWebView();
        initWebChromeClient();
        initWebViewClient();
        mWebView = findViewById(R.id.webview);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDefaultTextEncodingName(StringFog.decrypt(""));
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.setInitialScale(100);
        mWebView.setFocusableInTouchMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadsImagesAutomatically(true);
        // The page can call the methods of WebViewJsInterface under a fixed name; payCallback is
        // how the page hands control back to the app.
        mWebView.addJavascriptInterface(new WebViewJsInterface(), StringFog.decrypt(""));

        int count = 0;
        Map<String, String> map = new HashMap<>();
        map.put(StringFog.decrypt(""), UserInfoEntity.getUid());
        map.put(StringFog.decrypt(""), PayInfoEntity.getInAppID());
        map.put(StringFog.decrypt(""), StringFog.decrypt(""));
        map.put(StringFog.decrypt(""), StringFog.decrypt(""));
        // The empty-string concatenation turns a null value into the text "null" rather than
        // passing null to Uri.encode; for example, a null description is sent as "null".
        map.put(StringFog.decrypt(""), "" + mSDKPayInfo.getDes());
        map.put(StringFog.decrypt(""), getPackageName());
        map.put(StringFog.decrypt(""), StringFog.decrypt(""));
        map.put(StringFog.decrypt(""), UserInfoEntity.getServerCode());
        map.put(StringFog.decrypt(""), "" + mSDKPayInfo.getRoleId());
        map.put(StringFog.decrypt(""), "" + mSDKPayInfo.getParam());
        map.put(StringFog.decrypt(""), "" + mSDKPayInfo.getRoleLevel());
        map.put(StringFog.decrypt(""), Utils.getAppVersion(this));
        // Reads a device setting from Settings.Secure under a fixed key; the value can be null on
        // some devices.
        map.put(StringFog.decrypt(""), Settings.Secure.getString(getContentResolver(), StringFog.decrypt("")));
        map.put(StringFog.decrypt(""), StringFog.decrypt(""));
        map.put(StringFog.decrypt(""), Utils.DataFormat());

        StringBuffer buffer   = null;
        try {
            // A separator goes after the fixed base only when the constant check below passes, so
            // a base that already holds the marker is not given a second one.
            buffer = new StringBuffer(StringFog.decrypt(""));
            if (!StringFog.decrypt("").contains(StringFog.decrypt(""))) {
                buffer.append(StringFog.decrypt(""));
            }

            if (map.size() > 0) {
                // HashMap iteration order is unspecified, so parameters can appear in any order;
                // count puts a separator before every pair except the first.
                for (String key : map.keySet()) {
                    if (count != 0) {
                        buffer.append(StringFog.decrypt(""));
                    }
                    buffer.append(key);
                    buffer.append(StringFog.decrypt(""));
                    // Values are percent-encoded but keys are not; for example a value "a b&c" is
                    // appended as "a%20b%26c".
                    buffer.append(Uri.encode(map.get(key)));
                    count++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mWebView.loadUrl(buffer.toString());
        Log.e(TAG, StringFog.decrypt("") + buffer.toString());
    }

    @Override
    public void queryProductId(boolean state, QueryProductIDEntity queryProductIDEntity, String msg) {
        if (state) {
            // The server item code is stored as the shared in-app ID, which loadWebView,
            // onActivityResult and the order query read later.
            PayInfoEntity.setInAppID(queryProductIDEntity.getItemCode());

            //埋点
            Event.getInstance().addEvent(this, StringFog.decrypt(""));

            Bundle bundle = new Bundle();
            bundle.putString(StringFog.decrypt(""), queryProductIDEntity.getItemCode());
            bundle.putString(StringFog.decrypt(""), StringFog.decrypt(""));
            bundle.putString(StringFog.decrypt(""), UserInfoEntity.getUid());
            Event.getInstance().facebookEvent(this, StringFog.decrypt(""), bundle);


            mItemCode = queryProductIDEntity.getItemCode();
            // Next step of the chain; its result arrives in queryOrderIDResult. The loading
            // indicator started in onCreate stays up until then.
            mPayPresenter.queryOrderID(this, queryProductIDEntity, mParam);
        } else {
            showTs(this, msg);
            SPSDK.ORDER_STATUS = 4;
            finish();
        }
    }

    /**
     * Uses the dialog text and download URL from the response. Declining ends the purchase.
     * Accepting asks for storage permission and then downloads.
     */
    private void showDownloadTip(final XQBResponseEntity.BmapBean xqbResponseEntity) {
        new AlertDialog.Builder(this)
                .setMessage(xqbResponseEntity.getDialogContent())
                .setNegativeButton(StringFog.decrypt(""), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SPSDK.ORDER_STATUS = 4;
                        finish();
                    }
                })
                .setPositiveButton(StringFog.decrypt(""), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermissions(xqbResponseEntity.getUrl());
                    }
                })
                .show();
    }

    private void requestPermissions(final String url) {
        // The callback runs whether or not permission was granted; the grant result is passed to
        // downloadQB as a boolean so the presenter decides what to do, and the result returns in
        // downloadResult.
        requestPermissions(new PermissionsCallback() {
            @Override
            public void onPermissionCallback(int requestCode, int result) {
                showLoading();
                mPayPresenter.downloadQB(XQBControlActivity.this, result == PackageManager.PERMISSION_GRANTED, url);
            }
        }, 1, PERMISSIONS_READ_WRITE);
    }

    @Override
    public void purchaseEventResult(boolean state, String msg, String errMsg) {
        dismissLoading();
        // The registered pay listener, if any, is told only of success; on failure the user sees
        // the error text and the screen closes either way.
        if (state) {
            IPayListener mListener = ListenerManage.getInstance().getIPayListener();
            if (mListener != null) {
                mListener.onSuccess();
            }
            showTs(this, StringFog.decrypt(""));
        } else {
            showTs(this, errMsg);
        }
        SPSDK.ORDER_STATUS = 4;
        finish();
    }

    /**
     * Called from loadWebView after setContentView; it looks up mWebView and applies the settings
     * before the clients are attached.
     */
    private void initWebView() {
        mWebView = findViewById(R.id.webview);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);//支持js
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(false);//不支持缩放

        settings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);//缩放至屏幕的大小

        //其他细节操作
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDefaultTextEncodingName(StringFog.decrypt(""));
        // Long.MAX_VALUE leaves the app cache size with no practical limit.
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.setInitialScale(100);
        mWebView.setFocusableInTouchMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadsImagesAutomatically(true);
        mWebView.addJavascriptInterface(new WebViewJsInterface(),StringFog.decrypt(""));
    }

    private void initWebViewClient() {
        // Both overrides only defer to the default client, which keeps links loading inside this
        // WebView instead of sending them to another app.
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        });
    }

    private void initWebChromeClient() {
        WebChromeClient client = new WebChromeClient(){
            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        };
        mWebView.setWebChromeClient(client);
    }

    class WebViewJsInterface {

        @JavascriptInterface
        public void event(String event){
            Event.getInstance().event(event);
        }

        @JavascriptInterface
        public void payCallback(final String json){
            // JavaScript interface methods run on a WebView background thread, not the UI thread;
            // the work is posted to handler, which must run on the main thread for setVisibility
            // and loadUrl to be legal.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, StringFog.decrypt("") + json);
                    WebPayCallbackBean webPayCallbackBean = new WebPayCallbackBean();
                    // The JSON is read as a flag string plus a nested object holding a redirect
                    // flag, a browser flag and a URL; each flag is true only when it equals its
                    // fixed value exactly.
                    String isGooglePayStr = Utils.getKeyFormJsonString(json, StringFog.decrypt(""));
                    String dsfzfInfoStr = Utils.getKeyFormJsonString(json, StringFog.decrypt(""));
                    String isdsz = Utils.getKeyFormJsonString(dsfzfInfoStr, StringFog.decrypt("")); //是否跳转第三方支付
                    String isBrowser = Utils.getKeyFormJsonString(dsfzfInfoStr, StringFog.decrypt(""));//是否跳转浏览器
                    String url = Utils.getKeyFormJsonString(dsfzfInfoStr, StringFog.decrypt(""));
                    WebPayCallbackBean.DsfzfInfoBean dsfzfInfoBean = new WebPayCallbackBean.DsfzfInfoBean();
                    dsfzfInfoBean.setIsdsz(StringFog.decrypt("").equals(isdsz));
                    dsfzfInfoBean.setIsBrowser(StringFog.decrypt("").equals(isBrowser));
                    dsfzfInfoBean.setUrl(url);
                    webPayCallbackBean.setDsfzfInfo(dsfzfInfoBean);
                    webPayCallbackBean.setIsGooglePay(StringFog.decrypt("").equals(isGooglePayStr));
                    // When the flag selects the Google path, the page is hidden and the wallet
                    // status query decides, in isQBOpen, between the wallet app and Play billing.
                    if(webPayCallbackBean.isIsGooglePay()) {
                        mWebView.setVisibility(View.GONE);
                        QueryQBStatus();
                    } else {
                        mWebView.setVisibility(View.VISIBLE);
                        // With no redirect URL the page simply stays visible and nothing else
                        // happens.
                        if(TextUtils.isEmpty(webPayCallbackBean.getDsfzfInfo().getUrl())){
                            return;
                        }

                        if(webPayCallbackBean.getDsfzfInfo().isIsBrowser()){
                            chromeBrowserLoad(webPayCallbackBean.getDsfzfInfo().getUrl());
                        }else {
                            mWebView.loadUrl(webPayCallbackBean.getDsfzfInfo().getUrl());
                        }
                    }
                }
            });
        }
    }

    /**
     * google支付监听
     */
    private GooglePlayBillPresenter.SPPurchasesListener spPurchasesListener = new GooglePlayBillPresenter.SPPurchasesListener() {
        @Override
        public void onSuccess(String orderId, String purchaseToken) {
            showLoading();
            // The order ID and purchase token go to the server with the stored item code and
            // parameter; the result returns in purchaseEventResult.
            mPayCallbackPresenter.callbackPay(XQBControlActivity.this, mItemCode, mParam, orderId, purchaseToken);
        }

        @Override
        public void onFailed(String msg) {
            dismissLoading();
            AlertDialog.Builder builder = new AlertDialog.Builder(XQBControlActivity.this);
            builder.create();
            // setCancelable(false) blocks back and outside taps, so the only way out is the
            // button, which closes the activity.
            builder.setCancelable(false);
            builder.setPositiveButton(StringFog.decrypt(""), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            }).setMessage(msg).show();
        }

        @Override
        public void onCancel() {
            dismissLoading();
            finish();
        }
    };

    /**
     * Opens the URL in a Custom Tab and finishes this activity immediately, leaving the rest of
     * the payment to the page in the tab.
     */
    private void chromeBrowserLoad(String url) {
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                .build();
        customTabsIntent.launchUrl(this,
                Uri.parse(url));
        finish();
    }
}
