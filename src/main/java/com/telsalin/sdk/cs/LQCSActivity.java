/*
 * Hosts a customer-service web page in a WebView, building its URL from the package name, app
 * version and player and role data read from UserInfoEntity. The page can ask to upload a file:
 * the chrome client stores the page's ValueCallback and launches a picker with OPEN_FILE_CODE.
 * onActivityResult then answers that callback with the chosen Uri or null and clears it. A
 * JavaScript bridge lets the page close the activity, or open an external URL and then close.
 */
package com.telsalin.sdk.cs;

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

import androidx.annotation.Nullable;

import com.telsalin.sdk.R;
import com.telsalin.sdk.StringFog;
import com.telsalin.sdk.common.Utils;
import com.telsalin.sdk.common.base.BaseActivity;
import com.telsalin.sdk.model.UserInfoEntity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 客服中心
 */
public class LQCSActivity extends BaseActivity implements View.OnClickListener {

    private WebView mWebView;
    private ProgressBar mProgressBar;
    private String mVipLevel;

    /**
     * Supplied by the page's file input and answered once per chooser launch, then set to null.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Request code used to launch the picker and matched in onActivityResult.
     */
    public static final int OPEN_FILE_CODE = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view);
        // Must run before loadWeb, which needs mWebView from findViewById and the settings and
        // bridge installed here.
        initVebView();

        loadWeb("");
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

        // The chrome client receives file-chooser and permission requests coming from the page.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams) {
                // Stored for onActivityResult; returning true tells the WebView the app will
                // answer the callback itself.
                mFilePathCallback = filePathCallback;
                openImageChooserActivity();
                return true;
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                Log.e(StringFog.decrypt(""),
                        StringFog.decrypt(""));
            }



        });
    }

    /**
     * H5端点击打开照相机或者相册后去处理的界面
     */
    private void openImageChooserActivity() {
        Intent intent = new Intent(StringFog.decrypt(""));
        intent.setType(StringFog.decrypt(""));
        intent.addCategory(StringFog.decrypt(""));
        // The picker's result comes back to onActivityResult under OPEN_FILE_CODE.
        startActivityForResult(intent, OPEN_FILE_CODE);
    }

    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);// 设置支持JavaScript脚本
        settings.setJavaScriptCanOpenWindowsAutomatically(true);// 设置允许JS弹窗
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDatabaseEnabled(true); // 开启数据库存储
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);// 启用地理定位
        settings.setDefaultTextEncodingName(StringFog.decrypt(""));// 设置默认文本编码
        settings.setAppCacheMaxSize(Long.MAX_VALUE); // 设置缓冲大小
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.setInitialScale(100);// 设置初始缩放比例
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadsImagesAutomatically(true);		//支持自动加载图片
        // Exposes WebViewJsInterface to page scripts under a fixed name; only its
        // @JavascriptInterface methods are callable.
        mWebView.addJavascriptInterface(new WebViewJsInterface(), StringFog.decrypt(""));

    }

    /**
     * 客服服务界面
     */
    private void loadWeb(String apiCode) {
        // A HashMap keeps no insertion order, so the parameters appear in the URL in hash order.
        Map<String, String> params = new HashMap<String, String>();
        params.put(StringFog.decrypt(""), getPackageName()); // 包名
        params.put(StringFog.decrypt(""), StringFog.decrypt(""));
        params.put(StringFog.decrypt(""), StringFog.decrypt(""));
        params.put(StringFog.decrypt(""), StringFog.decrypt(""));
        params.put(StringFog.decrypt(""), Utils.getAppVersion(this));
        // Null fields become empty strings; Uri.encode(null) would return null, and the builder
        // would then append the text "null".
        params.put(StringFog.decrypt(""), UserInfoEntity.getUid() == null ? "" : UserInfoEntity.getUid()); //玩家账号ID
        params.put(StringFog.decrypt(""), UserInfoEntity.getServerCode() == null ? "" : UserInfoEntity.getServerCode());// 游戏服务器ID号
        params.put(StringFog.decrypt(""), UserInfoEntity.getRoleId() == null ? "" : UserInfoEntity.getRoleId());// 角色ID
        params.put(StringFog.decrypt(""), UserInfoEntity.getRoleLevel() == null ? "" : UserInfoEntity.getRoleLevel());// 角色等级
        // Concatenating with "" turns a null apiCode into the text "null" instead of throwing.
        params.put(StringFog.decrypt(""), apiCode + "");
        params.put(StringFog.decrypt(""), "");
        params.put(StringFog.decrypt(""), TextUtils.isEmpty(mVipLevel) ? "" : mVipLevel);// 角色VIP等级
        // Each map entry is appended to the base URL as a key, separator and encoded value.
        String url = urlJoint(StringFog.decrypt(""), params);
        mWebView.loadUrl(url);
    }

    /**
     * 拼接url
     */
    private String urlJoint(String url, Map<String, String> params) {
        // The fixed suffix is added only when the base URL does not already contain it, so it
        // never appears twice.
        if (!url.contains(StringFog.decrypt(""))) {
            url = url + StringFog.decrypt("");
        }
        final StringBuilder sb = new StringBuilder(url);
        if (params != null && params.size() > 0) {
            Iterator<String> iter = params.keySet().iterator();
            int i = 0;
            while (iter.hasNext()) {
                String key = iter.next();
                // The pair separator is written only before the second and later pairs, so three
                // parameters get two separators.
                if (i != 0) {
                    sb.append(StringFog.decrypt(""));
                }
                sb.append(key);
                sb.append(StringFog.decrypt(""));
                // Only values are encoded; keys are appended as they are.
                sb.append(Uri.encode(params.get(key)));
                i++;
            }
        }
        return sb.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are ignored here.
        if (requestCode == OPEN_FILE_CODE) {
            if (resultCode == RESULT_OK) {
                // The picker may return no Intent at all, which is treated the same as no
                // selection.
                Uri uri = data == null ? null : data.getData();
                if (null != uri) {
                    if (!uri.toString().equals("")) {
                        if (mFilePathCallback != null) {
                            // Cleared right after delivery so the fallback below cannot answer the
                            // same callback a second time.
                            mFilePathCallback.onReceiveValue(new Uri[]{uri});
                            mFilePathCallback = null;
                        }
                    }
                }
            }
            // Covers a cancelled picker, a missing Uri or an empty Uri: answering null tells the
            // page that no file was chosen.
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
                mFilePathCallback = null;
            }
        }
    }

    @Override
    public void onClick(View v) {}

    /**
     * Its methods are invoked from page JavaScript on a WebView thread, not the UI thread.
     */
    class WebViewJsInterface {

        @JavascriptInterface
        public void close() {
            finish();
        }
        @JavascriptInterface
        public void cs() {
        }

        @JavascriptInterface
        public void androidkf(String url) {
            // An empty url skips the launch, but the activity still finishes.
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(StringFog.decrypt(""), uri);
                // NEW_TASK opens the target outside this activity's task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // When nothing can handle the URL, the exception is only printed and the
                    // activity still closes below.
                    e.printStackTrace();
                }
            }
            finish();
        }
    }
}
