/*
 * Hosts a web login page in a WebView and turns the page's JavaScript callbacks into a native
 * login result for the game. onCreate reads a bind flag, sets up the WebView and its clients, then
 * asks LoginPresenterImpl for the page URL, which comes back through generateLoginUrl. When the
 * page calls loginCallback, the parsed credentials go into loginCallBackEntity and the static
 * UserInfoEntity, and PayPresenterImpl is asked for a status that arrives in isQBOpen. That status
 * decides between notifying the game listener and finishing, or checking whether a package is
 * installed and offering a download before notifying. Facebook sign-in requested by the page runs
 * either through HLFacebookLinkActivity or through the Facebook SDK, and the token goes back to
 * the page by loading a URL.
 */
package com.telsalin.sdk.login.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.telsalin.sdk.R;
import com.telsalin.sdk.StringFog;
import com.telsalin.sdk.common.PackCheck;
import com.telsalin.sdk.common.Utils;
import com.telsalin.sdk.common.base.BaseActivity;
import com.telsalin.sdk.event.Event;
import com.telsalin.sdk.listener.GetFbWayListenner;
import com.telsalin.sdk.listener.HLFacebookLoginListenerManager;
import com.telsalin.sdk.listener.ISDKLoginListener;
import com.telsalin.sdk.listener.ListenerManage;
import com.telsalin.sdk.login.presenter.LQOpenFbWayAction;
import com.telsalin.sdk.login.presenter.LoginPresenterImpl;
import com.telsalin.sdk.model.FBLoginBean;
import com.telsalin.sdk.model.LoginCallBackEntity;
import com.telsalin.sdk.model.QueryOrderEntity;
import com.telsalin.sdk.model.QueryProductIDEntity;
import com.telsalin.sdk.model.UserInfoEntity;
import com.telsalin.sdk.model.XQBResponseEntity;
import com.telsalin.sdk.pay.presenter.GooglePlayBillPresenter;
import com.telsalin.sdk.pay.presenter.PayCallbackPresenterImpl;
import com.telsalin.sdk.pay.presenter.PayPresenterImpl;
import com.telsalin.sdk.pay.view.IQBControlView;

import java.io.File;

import org.json.JSONObject;

/**
 * @Description webView 渲染页面
 */
public class LoginWebViewActivity extends BaseActivity implements ILoginView, IQBControlView {

    /**
     * Compared in onActivityResult as both the request code and the result code; the download
     * hand-off in downloadResult uses the literal 115 instead.
     */
    private final static int RESULT_XQB = 2001;
    private WebView webView;
    /**
     * Credentials from the most recent loginCallback, null until the page has called it;
     * notifyGame dereferences it, so every path into notifyGame follows a loginCallback.
     */
    private LoginCallBackEntity loginCallBackEntity;
    /**
     * Saved by isQBOpen so that onActivityResult can run the install check again after the
     * activity started for request code 115 returns.
     */
    private XQBResponseEntity xqbResponseEntity;
    private LoginPresenterImpl mLoginPresenterImpl;
    /**
     * Read from the launch extras and passed to the presenter when the login URL is generated;
     * stays false when the activity is started without extras.
     */
    private boolean isBind;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getBoolean returns false when the key is absent.
            isBind = bundle.getBoolean(StringFog.decrypt(""));
        }
        // Must run first because it assigns webView, which the two client setters and
        // generateLoginUrl use.
        initWebView();
        initWebChromeClient();
        initWebViewClient();
        // The presenter has to exist before showLoginWeb calls it.
        initPresenter();
        showLoginWeb();
    }

    private void initPresenter(){
        mLoginPresenterImpl = new LoginPresenterImpl(this);
    }

    private void showLoginWeb() {
        // The presenter returns the URL through generateLoginUrl(String), which loads it into the
        // WebView.
        mLoginPresenterImpl.generateLoginUrl(isBind,getApplicationContext());
        showLoading();
        // The loading indicator is hidden after a fixed 1000 ms on the inherited handler, whether
        // or not the page has finished loading.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        },1000);
    }

    private void initWebView() {
        webView = findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        // Page scripts can only reach WebViewJsInterface while JavaScript is enabled.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDefaultTextEncodingName(StringFog.decrypt(""));
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // An initial scale of 100 means 100 percent, with no zoom applied on first load.
        webView.setInitialScale(100);
        webView.setFocusableInTouchMode(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadsImagesAutomatically(true);
        // Exposes the WebViewJsInterface methods marked @JavascriptInterface to page scripts under
        // this name; methods without the annotation stay hidden from JavaScript.
        webView.addJavascriptInterface(new WebViewJsInterface(), StringFog.decrypt(""));
    }

    private void initWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning the default result lets the WebView load every navigation itself
                // instead of handing it to another app.
                return super.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.e(StringFog.decrypt(""), StringFog.decrypt(""));
                // Logs and records an analytics event on every page start, so redirects inside the
                // login flow are counted too.
                Event.getInstance().addEvent(LoginWebViewActivity.this, StringFog.decrypt(""));
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.e(StringFog.decrypt(""), StringFog.decrypt(""));
                Event.getInstance().addEvent(LoginWebViewActivity.this, StringFog.decrypt(""));
                // WebResourceError.getDescription needs API 23, hence the version check around
                // this log line.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Log.e(StringFog.decrypt(""), StringFog.decrypt("") + error.getDescription());
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                // The WebView is made visible when any page other than the one matched here
                // finishes loading; a finish for the matched URL leaves visibility unchanged.
                if (!url.equals(StringFog.decrypt(""))) {
                    LoginWebViewActivity.this.webView.setVisibility(View.VISIBLE);
                }
                super.onPageFinished(webView, url);
            }
        });
    }

    private void initWebChromeClient() {
        // Both overrides only delegate to the default WebChromeClient behaviour.
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView webView) {
                super.onCloseWindow(webView);
            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        };
        webView.setWebChromeClient(webChromeClient);
    }

    @Override
    public void generateLoginUrl(String url) {
        // Called back by the presenter with the URL it built from isBind in showLoginWeb.
        webView.loadUrl(url);
        Log.e(StringFog.decrypt(""), StringFog.decrypt("") + url);
    }

    @Override
    public void isQBOpen(boolean isOpen, XQBResponseEntity entity, String msg) {
        // Stored before the branch so that a later result with request code 115 can reuse it.
        xqbResponseEntity = entity;
       dismissLoading();
        // A response whose code matches this value moves on to the install check; a null entity or
        // any other code finishes the login at once. When entity is non-null, getAmap() is
        // expected to be non-null as well.
        if(entity != null && StringFog.decrypt("").equals(entity.getAmap().getCode())){
            Log.d(StringFog.decrypt(""), StringFog.decrypt("") + entity.getAmap().getPackageName());
            showLoading();
            checkQbIsInstall(entity);
        }else {
            notifyGame(loginCallBackEntity);
        }
    }

    /**
     * Registers this activity with PackCheck for the package named in the response and waits for
     * its answer: if installed, the login goes to the game; if not, a download dialog is shown.
     * The registration is released in onDestroy.
     */
    public void checkQbIsInstall(XQBResponseEntity entity) {
        PackCheck.getInstance().register(this, entity.getAmap().getPackageName()).check(new PackCheck.IXQBInstallListener() {
            @Override
            public void isInstall(boolean installed) {
               dismissLoading();
                if (!installed) {
                    Log.d(StringFog.decrypt(""), StringFog.decrypt("") + installed);
                    showDownloadTip(entity.getAmap());
                } else {
                    Log.d(StringFog.decrypt(""), StringFog.decrypt("") + installed);
                    notifyGame(loginCallBackEntity);
                }
            }
        });
    }

    /**
     * 下载信息币的结果
     *
     * @param success
     * @param filePath
     * @param msg
     */
    @Override
    public void downloadResult(boolean success, File filePath, String msg) {
        // The indicator shown before the download is hidden on both success and failure; failure
        // only hides it.
        dismissLoading();
        if (success) {
            Intent intent = new Intent(StringFog.decrypt(""));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + StringFog.decrypt(""), filePath);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, StringFog.decrypt(""));
            } else {
                intent.setDataAndType(Uri.fromFile(filePath), StringFog.decrypt(""));
            }
            // The activity started here reports back as request code 115, which makes
            // onActivityResult check installation again.
            startActivityForResult(intent,115);
        }
    }

    @Override
    public void queryOrderIDResult(boolean success, QueryOrderEntity entity, String msg) {
      // The order query result is unused here; only the loading indicator is cleared.
      dismissLoading();
    }

    @Override
    public void queryProductId(boolean success, QueryProductIDEntity queryProductIDEntity, String msg) {
       dismissLoading();
    }


    /**
     * Refreshes purchases first. Then, only when a login listener is registered, it replays
     * pending pay callbacks, records events, passes the four toGameInfo fields to the game, and
     * finishes. With no listener the activity stays open, and entity must be non-null.
     */
    private void notifyGame(LoginCallBackEntity entity) {
        GooglePlayBillPresenter.getInstance(this).queryPurchases();
        ISDKLoginListener listener = ListenerManage.getInstance().getILoginListener();
        if (null != listener) {
            new PayCallbackPresenterImpl(null).reCallbackPay();
            Event.getInstance().addEvent(this, StringFog.decrypt(""));
            listener.onSuccess(entity.getToGameInfo().getPassport(), entity.getToGameInfo().getSitecode(), entity.getToGameInfo().getT(), entity.getToGameInfo().getCk());
            Bundle bundle = new Bundle();
            // The uid comes from UserInfoEntity, which loginCallback filled from the cache copy
            // and not from the game copy.
            bundle.putString(StringFog.decrypt(""), UserInfoEntity.getUid());
            bundle.putString(StringFog.decrypt(""), StringFog.decrypt(""));
            Event.getInstance().facebookEvent(this, StringFog.decrypt(""), bundle);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result goes to the presenter before the local checks, including those for 2001 and
        // 115, so the Facebook login it started receives its result here.
        if(mLoginPresenterImpl != null) mLoginPresenterImpl.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == RESULT_XQB){
            // The game is notified only when both the request and result codes equal 2001 and
            // result data is present; other combinations leave the activity open.
            if(resultCode == RESULT_XQB){
               dismissLoading();
                if( intent != null){
                    String result = intent.getStringExtra(StringFog.decrypt(""));
                    Log.e(StringFog.decrypt(""),StringFog.decrypt("")+result);
                    notifyGame(loginCallBackEntity);
                }
            }
        }else if(requestCode == 115){
            showLoading();
            checkQbIsInstall(xqbResponseEntity);
        }
    }


    /**
     * Methods called by page scripts through the bridge; the WebView calls them on its own
     * background thread rather than the UI thread.
     */
    class WebViewJsInterface {
        @android.webkit.JavascriptInterface
        public void loginCallback(boolean isSuccess, String arg) {
            Log.d(StringFog.decrypt(""), StringFog.decrypt(""));
           // arg is a JSON string holding two nested JSON strings: one kept by the SDK and one
           // meant for the game. Each is then read for the same four fields: sitecode, passport, t
           // and ck.
           String cacheInfo= Utils.getKeyFormJsonString(arg,StringFog.decrypt(""));
            String toGame= Utils.getKeyFormJsonString(arg,StringFog.decrypt(""));

            LoginCallBackEntity callbackEntity = new LoginCallBackEntity();
            LoginCallBackEntity.ToCacheInfoBean sdkEncryBean = new LoginCallBackEntity.ToCacheInfoBean();
            LoginCallBackEntity.ToGameInfoBean gameDecodeBean = new LoginCallBackEntity.ToGameInfoBean();
            callbackEntity.setToCacheInfo(sdkEncryBean);
            callbackEntity.setToGameInfo(gameDecodeBean);

            String sitecode = Utils.getKeyFormJsonString(cacheInfo,StringFog.decrypt(""));
            String passport = Utils.getKeyFormJsonString(cacheInfo,StringFog.decrypt(""));
            String t = Utils.getKeyFormJsonString(cacheInfo,StringFog.decrypt(""));
            String ck = Utils.getKeyFormJsonString(cacheInfo,StringFog.decrypt(""));

            sdkEncryBean.setSitecode(sitecode);
            sdkEncryBean.setPassport(passport);
            sdkEncryBean.setT(t);
            sdkEncryBean.setCk(ck);

             sitecode = Utils.getKeyFormJsonString(toGame,StringFog.decrypt(""));
             passport = Utils.getKeyFormJsonString(toGame,StringFog.decrypt(""));
             t = Utils.getKeyFormJsonString(toGame,StringFog.decrypt(""));
             ck = Utils.getKeyFormJsonString(toGame,StringFog.decrypt(""));

            gameDecodeBean.setSitecode(sitecode);
            gameDecodeBean.setPassport(passport);
            gameDecodeBean.setT(t);
            gameDecodeBean.setCk(ck);

            // Published only after both beans are filled, so a later notifyGame sees a complete
            // entity.
            loginCallBackEntity = callbackEntity;

            // The cache copy, not the game copy, fills the static UserInfoEntity used elsewhere in
            // the SDK.
            UserInfoEntity.setUid(loginCallBackEntity.getToCacheInfo().getPassport());
            UserInfoEntity.setSiteCode(loginCallBackEntity.getToCacheInfo().getSitecode());
            UserInfoEntity.setT(loginCallBackEntity.getToCacheInfo().getT());
            UserInfoEntity.setC(loginCallBackEntity.getToCacheInfo().getCk());

            Event.getInstance().addEvent(LoginWebViewActivity.this, StringFog.decrypt(""));
            // Continues the login: the status result comes back to isQBOpen on this activity,
            // which then either notifies the game or starts the install check.
            new PayPresenterImpl(LoginWebViewActivity.this).queryQBStatus(LoginWebViewActivity.this);
        }

        @android.webkit.JavascriptInterface
        public void OutShowUrl(String url) {
            // Opens the URL outside the WebView in whatever app handles the intent; the new-task
            // flag starts it as a separate task.
            Intent intent = new Intent(StringFog.decrypt(""), Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        @android.webkit.JavascriptInterface
        public void event(String arg) {
            Event.getInstance().event(arg);
        }

        @android.webkit.JavascriptInterface
        public void close() {
           // Lets the page close the activity without notifying the game listener.
           finish();
        }

        @android.webkit.JavascriptInterface
        public void clickEvent(String arg) {
            Log.d(StringFog.decrypt(""), StringFog.decrypt("") + arg);
            // match on the hash first, then confirm with equals
            switch (arg.hashCode()) {
                // A string that shares a hash but fails the equals check reaches break with no
                // event. A null arg throws NullPointerException at hashCode before any case is
                // tried.
                case -1420995718:
                    if (arg.equals(StringFog.decrypt(""))) {
                        Event.getInstance().addEvent(LoginWebViewActivity.this, StringFog.decrypt(""));
                    }
                    break;
                case 906452691:
                    if (arg.equals(StringFog.decrypt(""))) {
                        Event.getInstance().addEvent(LoginWebViewActivity.this, StringFog.decrypt(""));
                    }
                    break;
                case 1674317921:
                    if (arg.equals(StringFog.decrypt(""))) {
                        Event.getInstance().addEvent(LoginWebViewActivity.this, StringFog.decrypt(""));
                    }
                    break;
                case 1143901514:
                    if (arg.equals(StringFog.decrypt(""))) {
                        Event.getInstance().addEvent(LoginWebViewActivity.this, StringFog.decrypt(""));
                    }
                    break;
                case 1678758386:
                    if (arg.equals(StringFog.decrypt(""))) {
                        Event.getInstance().addEvent(LoginWebViewActivity.this, StringFog.decrypt(""));
                    }
                    break;
                default:
                    break;
            }
        }

        @android.webkit.JavascriptInterface
        public void loginSuccess(String arg) {
            Log.e(StringFog.decrypt(""), StringFog.decrypt("") + arg);
            // Same hash-then-equals pattern as clickEvent with three recognised values. The switch
            // has no default, so any other string is only logged.
            switch (arg.hashCode()) {
                case -2031305499:
                    if (arg.equals(StringFog.decrypt(""))) {
                        Event.getInstance().addEvent(LoginWebViewActivity.this, StringFog.decrypt(""));
                    }
                    break;
                case 298315346:
                    if (arg.equals(StringFog.decrypt(""))) {
                        Event.getInstance().addEvent(LoginWebViewActivity.this, StringFog.decrypt(""));
                    }
                    break;
                case -725969098:
                    if (arg.equals(StringFog.decrypt(""))) {
                        Event.getInstance().addEvent(LoginWebViewActivity.this, StringFog.decrypt(""));
                    }
                    break;
            }
        }

        @android.webkit.JavascriptInterface
        public void registerSuccess(String arg) {
            Log.e(StringFog.decrypt(""), StringFog.decrypt("") + arg);
            // Same pattern with four recognised values; any other string is only logged.
            switch (arg.hashCode()) {
                case 1642100461:
                    if (arg.equals(StringFog.decrypt(""))) {
                        Event.getInstance().addEvent(LoginWebViewActivity.this, StringFog.decrypt(""));
                    }
                    break;
                case -904292476:
                    if (arg.equals(StringFog.decrypt(""))) {
                        Event.getInstance().addEvent(LoginWebViewActivity.this, StringFog.decrypt(""));
                    }
                    break;
                case 2105907944:
                    if (arg.equals(StringFog.decrypt(""))) {
                        Event.getInstance().addEvent(LoginWebViewActivity.this, StringFog.decrypt(""));
                    }
                    break;
                case -116513793:
                    if (arg.equals(StringFog.decrypt(""))) {
                        Event.getInstance().addEvent(LoginWebViewActivity.this, StringFog.decrypt(""));
                    }
                    break;
            }
        }

        @android.webkit.JavascriptInterface
        public void fbLoginForAndroid() {
            Log.d(StringFog.decrypt(""), StringFog.decrypt(""));
            LQOpenFbWayAction faceBookLogin = new LQOpenFbWayAction();
            // Asks LQOpenFbWayAction which flow to use. Only an exact match of the returned field
            // picks outFbLogin; any other value, a missing field or a failed query falls back to
            // InsideFbLogin.
            faceBookLogin.getFbWay(LoginWebViewActivity.this, new GetFbWayListenner() {
                @Override
                public void onSuccess(String s) {
                    String fbFunc = Utils.getKeyFormJsonString(s, StringFog.decrypt(""));
                    if (StringFog.decrypt("").equals(fbFunc)) {
                        outFbLogin();
                    } else {
                        InsideFbLogin();
                    }
                }

                @Override
                public void onFail(String msg) {
                    Log.d(StringFog.decrypt(""), StringFog.decrypt("") + msg);
                    InsideFbLogin();
                }
            });
        }

        private void outFbLogin(){
            // The linking activity reports through the static HLFacebookLoginListenerManager, so
            // the listener registered below receives its token.
            startActivity(new Intent(LoginWebViewActivity.this,HLFacebookLinkActivity.class));
            HLFacebookLoginListenerManager.setHLFacebookLoginListener(new HLFacebookLoginListenerManager.HLFacebookLoginListener() {
                @Override
                public void onFbTokenResult(FBLoginBean fbLoginBean) {
                    // Hands the token and display name back to the page by loading a URL built
                    // around them; an empty or null name is replaced by a fixed string.
                    webView.loadUrl(StringFog.decrypt("")+fbLoginBean.getToken()+StringFog.decrypt("")
                            +(TextUtils.isEmpty(fbLoginBean.getName()) ? StringFog.decrypt("") : fbLoginBean.getName())+StringFog.decrypt(""));
                }

                @Override
                public void onFbTokenResultError(String errorMsg) {

                }
            });
        }

        private void InsideFbLogin(){
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            // A valid cached session is logged out first, so the presenter's login asks for a
            // fresh sign-in rather than reusing the current token.
            if (accessToken != null && !accessToken.isExpired()) {
                LoginManager.getInstance().logOut();
            }
            // The presenter runs the Facebook login; its activity result reaches it through the
            // forwarding in onActivityResult.
            mLoginPresenterImpl.facebookLogin(LoginWebViewActivity.this, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    AccessToken accessToken = loginResult.getAccessToken();
                    // After login, a Graph "me" request fetches the profile before the token is
                    // passed back to the page.
                    GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {
                            final JSONObject jsonObject = response.getJSONObject();
                            // Uses the response body and sends nothing to the page when it is
                            // null, for example after a failed request.
                            if (jsonObject != null) {
                                Event.getInstance().addEvent(LoginWebViewActivity.this, StringFog.decrypt(""));
                                // optString with a null fallback returns null for a missing key;
                                // TextUtils.isEmpty treats that as empty, so the Facebook user id
                                // is used as the name instead.
                                final  String nickName = jsonObject.optString(StringFog.decrypt(""), null);
                                webView.loadUrl(StringFog.decrypt("")+accessToken.getToken().toString()+StringFog.decrypt("")
                                +(TextUtils.isEmpty(nickName) ? accessToken.getUserId(): nickName)+StringFog.decrypt(""));
                                Log.e(StringFog.decrypt(""), StringFog.decrypt(""));
                            }
                        }
                    });
                    Bundle parameters = new Bundle();
                    parameters.putString(StringFog.decrypt(""), StringFog.decrypt(""));
                    // The parameters must be set before executeAsync, which sends the request in
                    // the background and calls onCompleted later.
                    request.setParameters(parameters);
                    request.executeAsync();
                }

                @Override
                public void onCancel() {
                    // Cancelling only shows a toast; the page gets no result and stays on its
                    // current state.
                    Toast.makeText(LoginWebViewActivity.this, StringFog.decrypt(""), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(FacebookException error) {
                    Toast.makeText(LoginWebViewActivity.this, error.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Wrapped so that a failure while unregistering does not stop super.onDestroy from
            // running.
            PackCheck.getInstance().unRegister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(StringFog.decrypt(""), StringFog.decrypt(""));
        super.onDestroy();
    }

    private void showDownloadTip(final XQBResponseEntity.AmapBean amap) {
        // The dialog text comes from the status response; the only button asks for storage
        // permissions and then downloads from the response URL.
        new AlertDialog.Builder(this).setMessage(amap.getDialogContent()).setPositiveButton(StringFog.decrypt(""), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestPermissions(amap.getUrl());
            }
        }).show();
    }

    private void requestPermissions(final String url) {
        requestPermissions(new PermissionsCallback() {
            @Override
            public void onPermissionCallback(int requestCode, int grantResult) {
                // Runs for every grant result: the download still starts, with isGran telling the
                // presenter whether read/write permission was granted. The indicator shown here is
                // hidden in downloadResult.
                showLoading();
                downloadQB(LoginWebViewActivity.this, grantResult == CODE_GRANTED, url);
            }
        }, 1, PERMISSIONS_READ_WRITE);
    }

    public void downloadQB(Context context, boolean isGran, String url) {
        // A new presenter is made per download with this activity as its view, so the result
        // arrives through downloadResult.
        PayPresenterImpl payPresenterImpl = new PayPresenterImpl(this);
        payPresenterImpl.downloadQB(context, isGran, url);
    }
}
