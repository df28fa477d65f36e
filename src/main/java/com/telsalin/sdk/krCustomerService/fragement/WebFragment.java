/*
 * Shows a single page from a constant URL in a WebView. initView configures the view with
 * JavaScript and DOM storage enabled, zoom turned off, a wide viewport in overview mode and hidden
 * scroll bars. initData then loads the page through mWebView, which initView assigns.
 */
package com.telsalin.sdk.krCustomerService.fragement;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.telsalin.sdk.R;
import com.telsalin.sdk.StringFog;

public class WebFragment extends BaseFragment {
    private WebView mWebView;

    @Override
    protected void initData() {
        mWebView.loadUrl(StringFog.decrypt(""));
    }

    @Override
    protected int getLayoutID() {
        return R.layout.web_view;
    }

    @Override
    protected void initView(View view) {
        mWebView = view.findViewById(R.id.webview);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDefaultTextEncodingName(StringFog.decrypt(""));
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setVerticalScrollbarOverlay(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setHorizontalScrollbarOverlay(false);

        // Both overrides only call super, so progress and title are not used; the page simply runs
        // with a chrome client installed.
        WebChromeClient webChromeClient = new WebChromeClient() {
            //当前页面的加载程度 newProgress
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            //当前web界面的标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        };
        mWebView.setWebChromeClient(webChromeClient);
    }
}
