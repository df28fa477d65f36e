/*
 * Shows a web-based support page in a WebView. With a uid, it first fetches user info through
 * LQUserInfoAction behind a loading indicator, then builds the page URL from app, player and
 * VIP-level parameters and loads it. Without a uid, it loads at once with that info empty. A fetch
 * error shows a message and closes the screen. The page can call back through WebViewJsInterface
 * to close, open an external link or switch to CustomerServiceActivity. File-chooser requests from
 * the page launch a system picker, and onActivityResult answers the stored ValueCallback.
 */
package com.telsalin.sdk.krCustomerService.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.telsalin.sdk.R;
import com.telsalin.sdk.StringFog;
import com.telsalin.sdk.common.Utils;
import com.telsalin.sdk.common.base.BaseActivity;
import com.telsalin.sdk.krCustomerService.action.LQUserInfoAction;
import com.telsalin.sdk.model.UserInfoEntity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LQCSActivity extends BaseActivity implements View.OnClickListener {

    private ProgressBar mProgressBar;
    private WebView mWebView;
    /**
     * Set only from intent extras, and only when a uid exists; otherwise it stays null and loadWeb
     * sends an empty string.
     */
    private String mVipLevel;
    public static final int OPEN_FILE_CODE = 1;
    /**
     * Holds the page's pending file-chooser request until onActivityResult answers it; it is
     * cleared after each answer.
     */
    private ValueCallback<Uri[]> mFilePathCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view);
        initVebView();

        if (TextUtils.isEmpty(UserInfoEntity.getUid())) {
            loadWeb("");
        } else {
            LQUserInfoAction action = new LQUserInfoAction();
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                mVipLevel = bundle.getString(StringFog.decrypt(""));
            }

            showLoading();
            action.getUserInfo(this, new LQUserInfoAction.LQUserInfoActionCallback() {
                @Override
                public void onSuccess(String object) {
                    dismissLoading();

                    // The string returned by the user-info call is passed into the page URL as a
                    // query value.
                    loadWeb(object);
                }

                @Override
                public void onError(String object) {
                    dismissLoading();
                    showTs(LQCSActivity.this, object);
                    finish();
                }
            });
        }
    }

    private void initVebView() {
        mWebView = findViewById(R.id.webview);
        initWebView();
        initWebViewClient();
        initWebViewClient();
    }

    private void initWebViewClient() {
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            // Returning true tells the WebView that the app will answer the callback. A newer
            // request overwrites any older stored callback before the picker opens.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mFilePathCallback = filePathCallback;
                openImageChooserActivity();
                return true;
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // The request is only logged; neither grant nor deny is called on it.
                Log.e(StringFog.decrypt(""), StringFog.decrypt(""));
            }

        });
    }

    /**
     * The request code OPEN_FILE_CODE is what onActivityResult matches to route the picked file
     * back to the page.
     */
    private void openImageChooserActivity() {
        Intent i = new Intent(StringFog.decrypt(""));
        i.setType(StringFog.decrypt(""));
        i.addCategory(StringFog.decrypt(""));
        startActivityForResult(i, OPEN_FILE_CODE);
    }

    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();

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
        mWebView.setInitialScale(100);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadsImagesAutomatically(true);

        // Only the methods marked @JavascriptInterface are callable from page script, under the
        // fixed name given here.
        mWebView.addJavascriptInterface(new WebViewJsInterface(), StringFog.decrypt(""));
    }

    /**
     * The WebView calls these methods on a background thread, not the UI thread. Each one ends by
     * finishing this activity.
     */
    class WebViewJsInterface {
        @JavascriptInterface
        public void close() {
            LQCSActivity.this.finish();
        }

        @JavascriptInterface
        public void androidkf(String url) {
            // An empty URL skips the launch but still closes the screen. If no app can handle the
            // link, the error is printed and the screen still closes.
            if (!TextUtils.isEmpty(url)) {
                Uri weixin = Uri.parse(url);
                Intent intent = new Intent(StringFog.decrypt(""), weixin);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            LQCSActivity.this.finish();
        }

        @JavascriptInterface
        public void cs() {
            // Replaces the web page with the native three-tab support screen.
            Intent intent = new Intent(LQCSActivity.this, CustomerServiceActivity.class);
            startActivity(intent);
            LQCSActivity.this.finish();
        }
    }

    /**
     * User fields are turned from null into an empty string so that the word "null" never enters
     * the URL. The user-info value is joined with "" instead, so a null value would appear as the
     * text "null".
     */
    private void loadWeb(String object) {
        Map<String, String> map = new HashMap<>();
        map.put(StringFog.decrypt(""), getPackageName());
        map.put(StringFog.decrypt(""), StringFog.decrypt(""));
        map.put(StringFog.decrypt(""), StringFog.decrypt(""));
        map.put(StringFog.decrypt(""), StringFog.decrypt(""));
        map.put(StringFog.decrypt(""), Utils.getAppVersion(this));

        //添加用户信息
        map.put(StringFog.decrypt(""), UserInfoEntity.getUid() == null ? "" : UserInfoEntity.getUid());
        map.put(StringFog.decrypt(""), UserInfoEntity.getServerCode() == null ? "" : UserInfoEntity.getServerCode());

        map.put(StringFog.decrypt(""), UserInfoEntity.getRoleId() == null ? "" : UserInfoEntity.getRoleId());
        map.put(StringFog.decrypt(""), UserInfoEntity.getRoleLevel() == null ? "" : UserInfoEntity.getRoleLevel());
        map.put(StringFog.decrypt(""), "" + object);

        map.put(StringFog.decrypt(""), "");
        map.put(StringFog.decrypt(""), !TextUtils.isEmpty(mVipLevel) ? mVipLevel : "");

        String url = urlJoint(StringFog.decrypt(""), map);

        mWebView.loadUrl(url);
    }

    /**
     * Adds a separator to the base URL if it lacks a marker, then appends each entry as key,
     * separator and encoded value, putting a joiner between entries but not before the first. Keys
     * are appended raw, and values go through Uri.encode, so "x y" becomes "x%20y". Because the
     * map is a HashMap, the order of the parameters is unspecified.
     */
    private String urlJoint(String url, Map<String, String> map) {
        String tempUrl;
        if (!url.contains(StringFog.decrypt(""))) {
            tempUrl = url + StringFog.decrypt("");
        } else {
            tempUrl = url;
        }
        StringBuilder urlBuilder = new StringBuilder(tempUrl);
        if (map != null && map.size() > 0) {
            Iterator<String> it = map.keySet().iterator();
            int i = 0;
            while (it.hasNext()) {
                String key = it.next();
                if (i != 0) {
                    urlBuilder.append(StringFog.decrypt(""));
                }

                urlBuilder.append(key);
                urlBuilder.append(StringFog.decrypt(""));
                urlBuilder.append(Uri.encode(map.get(key)));
                ++i;
            }
        }
        return urlBuilder.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful pick with a non-empty URI is delivered and cleared. A cancel, a missing URI
        // or an empty URI leaves the callback set, so the second block answers null and releases
        // the page's file input. The callback is therefore answered exactly once for each result.
        if (requestCode == OPEN_FILE_CODE) {
            if (resultCode == RESULT_OK) {
                Uri uri = data == null ? null : data.getData();
                if (null != uri && !uri.toString().equals("")) {
                    if (null != mFilePathCallback) {
                        mFilePathCallback.onReceiveValue(new Uri[]{uri});
                        mFilePathCallback = null;
                    }
                }
            }
            if (null != mFilePathCallback) {
                mFilePathCallback.onReceiveValue(null);
                mFilePathCallback = null;
            }
        }
    }

    @Override
    public void onClick(View v) {

    }
}
