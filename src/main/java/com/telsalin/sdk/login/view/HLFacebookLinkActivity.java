/*
 * Runs a browser-based Facebook sign-in and reports its result. When started without the expected
 * query parameter, it opens a Custom Tab on a URL ending in the app's package name and finishes.
 * When the browser redirects back with that parameter in the URI, it keeps the token, name and id
 * from the query. onResume closes the screen once a result is held, and onDestroy passes the
 * result, or an error when a launched tab was closed, to the listener from
 * HLFacebookLoginListenerManager.
 */
package com.telsalin.sdk.login.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.browser.customtabs.CustomTabsIntent;

import com.telsalin.sdk.StringFog;
import com.telsalin.sdk.common.base.BaseActivity;
import com.telsalin.sdk.listener.HLFacebookLoginListenerManager;
import com.telsalin.sdk.model.FBLoginBean;

public class HLFacebookLinkActivity extends BaseActivity{
    /**
     * Non-null only on the launch path; onResume and onDestroy test it to tell a launch from a
     * browser return.
     */
    private CustomTabsIntent mCustomTabsIntent;
    private String mToken;
    private String FbName;
    private String FbId;
    /**
     * Cleared right after the tab launches, so the next onResume neither finishes nor arms the
     * error; onResume then sets it back to true, and only after that does a resume or destroy
     * count as leaving the tab.
     */
    private boolean shouldCloseCustomTab = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if(intent!=null && intent.getData()!=null && intent.getData().getQueryParameter(StringFog.decrypt(""))!=null) {
            // Returned from the browser with the login result in the query
            Uri uriFromBrowser = intent.getData();
            mToken = uriFromBrowser.getQueryParameter(StringFog.decrypt(""));
            FbName =  uriFromBrowser.getQueryParameter(StringFog.decrypt(""));
            FbId  = uriFromBrowser.getQueryParameter(StringFog.decrypt(""));
        }else{
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            shouldCloseCustomTab = false;
            mCustomTabsIntent = builder.build();
            // NO_HISTORY keeps the tab's activity off the back stack once the user leaves it.
            mCustomTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            mCustomTabsIntent.launchUrl(this, Uri.parse(StringFog.decrypt("") + getPackageName()));
            finish();
        }

    }

    @Override
    protected void onResume(){
        super.onResume();
        if(mCustomTabsIntent==null && !TextUtils.isEmpty(mToken)){
            finish();
        }else if(mCustomTabsIntent!=null && shouldCloseCustomTab){
            finish();
        }
        shouldCloseCustomTab = true;
    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        HLFacebookLoginListenerManager.HLFacebookLoginListener listener = HLFacebookLoginListenerManager.getHLFacebookLoginListener();
        // A return with a non-empty token yields success; a token parameter that is present but
        // empty matches neither branch, so no callback fires at all.
        if(mCustomTabsIntent==null && !TextUtils.isEmpty(mToken) && listener!=null){
            FBLoginBean fbLoginBean = new FBLoginBean();
            fbLoginBean.setName(FbName);
            fbLoginBean.setToken(mToken);
            fbLoginBean.setFbId(FbId);
            listener.onFbTokenResult(fbLoginBean);
        }else if(mCustomTabsIntent!=null && shouldCloseCustomTab && listener!=null){
            listener.onFbTokenResultError("");
        }
    }
}
