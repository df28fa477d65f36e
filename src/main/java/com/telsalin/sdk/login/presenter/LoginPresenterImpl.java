/*
 * Presenter for an ILoginView. It builds a web login URL from fixed query values, the package
 * name, a value from the device's secure settings and a formatted date. It also drives Facebook
 * login through the Facebook SDK's LoginManager. onActivityResult has no effect until
 * facebookLogin has run, because the CallbackManager created there is what forwards the activity
 * result to the registered callback.
 */
package com.telsalin.sdk.login.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.telsalin.sdk.StringFog;
import com.telsalin.sdk.common.Utils;
import com.telsalin.sdk.login.view.ILoginView;

import java.util.Arrays;
import java.util.HashMap;

public class LoginPresenterImpl implements IILoginPresenter {
    private ILoginView mILoginView;

    private CallbackManager mCallbackManager;

    public LoginPresenterImpl(ILoginView iLoginView) {
        mILoginView = iLoginView;
    }


    /**
     * The body is empty, so login results are not handled by this presenter.
     */
    @Override
    public void loginCallback(boolean success, String result) {

    }

    @Override
    public void generateLoginUrl(boolean flag, Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put(StringFog.decrypt(""), StringFog.decrypt(""));
        params.put(StringFog.decrypt(""), StringFog.decrypt(""));
        params.put(StringFog.decrypt(""), StringFog.decrypt(""));
        params.put(StringFog.decrypt(""), context.getPackageName());
        params.put(StringFog.decrypt(""), StringFog.decrypt(""));
        params.put(StringFog.decrypt(""), StringFog.decrypt(""));
        params.put(StringFog.decrypt(""), Settings.Secure.getString(context.getContentResolver(), StringFog.decrypt("")));
        params.put(StringFog.decrypt(""), Utils.DataFormat());
        // The extra parameter is added only when flag is true; otherwise the URL is built without
        // it.
        if(flag)
            params.put(StringFog.decrypt(""), StringFog.decrypt(""));
        String loginUrl = android2Web(StringFog.decrypt(""), params);
        mILoginView.generateLoginUrl(loginUrl);
    }

    /**
     * Joins a base URL and the map's entries into one string. It adds a marker when the URL lacks
     * one, then writes key, joiner and value for each entry, with a separator before every entry
     * except the first. Example: two entries give base, marker, k1, joiner, v1, separator, k2,
     * joiner, v2. The order follows HashMap iteration, and values are appended without encoding.
     */
    public  String android2Web(String url, HashMap<String , String> map) {
        StringBuffer buffer = null;
        try {
            buffer = new StringBuffer(url);
            if (!url.contains(StringFog.decrypt(""))) {
                buffer.append(StringFog.decrypt(""));
            }
            if (null != map && map.size() > 0) {
                int i=0;
                for (String key : map.keySet()) {
                    if (i!=0){
                        buffer.append(StringFog.decrypt(""));
                    }
                    buffer.append(key);
                    buffer.append(StringFog.decrypt(""));
                    buffer.append(map.get(key));
                    i++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }

    public void facebookLogin(Activity activity,FacebookCallback<LoginResult> facebookCallback) {
        // Each call creates a new CallbackManager and registers the callback on the shared
        // LoginManager. The new manager replaces the one held here, and it is the one
        // onActivityResult forwards to.
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager, facebookCallback);
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(StringFog.decrypt(""), StringFog.decrypt("")));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before facebookLogin has created a manager are dropped.
        if (mCallbackManager != null) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void facebookLogOut() {
        LoginManager.getInstance().logOut();
    }
}
