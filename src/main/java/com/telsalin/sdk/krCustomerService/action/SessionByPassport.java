/*
 * Asks the server for a session URI using the player's uid, site code and further values from
 * UserInfoEntity, plus the app package name. When checkResponse accepts the reply, one field is
 * read from the JSON and passed to two listeners: OnResultSuccess on the two-result listener and
 * OnOssUriResult on the plain listener. ReplyQuestionAction chains its post through the plain
 * listener. The two getSessionByPassport overloads build the same form and callbacks and differ
 * only in whether the loading indicator shows; the no-argument one always shows it. Both return
 * this so that listeners can be attached by chaining.
 */
package com.telsalin.sdk.krCustomerService.action;

import android.app.Activity;

import com.telsalin.sdk.StringFog;
import com.telsalin.sdk.common.Utils;
import com.telsalin.sdk.krCustomerService.net.Http;
import com.telsalin.sdk.krCustomerService.net.HttpBody;
import com.telsalin.sdk.model.UserInfoEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户权限认证，获取ossUri
 */
public class SessionByPassport extends BaseActionKR {

    public SessionByPassport(Activity activity) {
        super(activity);
    }

    /**
     * 获取ossUri
     */
    public SessionByPassport getSessionByPassport() {
        Map<String, String> map = new HashMap<>();
        map.put(StringFog.decrypt(""), UserInfoEntity.getUid());
        map.put(StringFog.decrypt(""), UserInfoEntity.getSiteCode());
        map.put(StringFog.decrypt(""), UserInfoEntity.getT());
        map.put(StringFog.decrypt(""), UserInfoEntity.getC());
        map.put(StringFog.decrypt(""), StringFog.decrypt(""));
        map.put(StringFog.decrypt(""), mActivity.getPackageName());
        map.put(StringFog.decrypt(""), StringFog.decrypt(""));
        map.put(StringFog.decrypt(""), StringFog.decrypt(""));
        // Request type 0 is set explicitly here, while the reply and submit actions leave it at
        // the builder's default.
        post(new HttpBody.Builder().setUrl(StringFog.decrypt(""))
                .setBodyMap(map).setShowLoading(true).setRequestType(0).build(), new Http.HttpCallback() {
            @Override
            public void onSuccess(int retCode, String data, String... extra) {
                // If checkResponse rejects the data, neither listener is called, so a caller
                // waiting for the URI gets no callback at all.
                if (checkResponse(data, StringFog.decrypt(""))) {
                    String oss_uri = Utils.getKeyFormJsonString(data, StringFog.decrypt(""));
                    // Each listener is notified only if set, the two-result listener first;
                    // setting both means both fire with the same value.
                    if (getOnTwoResultListener() != null) {
                        getOnTwoResultListener().OnResultSuccess(oss_uri);
                    }
                    if (getOnResultListener() != null) {
                        getOnResultListener().OnOssUriResult(oss_uri);
                    }
                }
            }

            @Override
            public void onException(int code, String msg) {
                // Errors go only to the two-result listener. A caller that set only
                // OnResultListener, as ReplyQuestionAction does, never learns that the request
                // failed.
                if (getOnTwoResultListener() != null) {
                    getOnTwoResultListener().OnResultError(msg);
                }
            }
        });
        return this;
    }

    /**
     * Same request and callbacks as the no-argument overload, except that the caller decides
     * whether the loading indicator shows. The form is duplicated, so any change to its fields
     * must be made in both overloads.
     */
    public SessionByPassport getSessionByPassport(boolean ifNeedShowLoading) {
        Map<String, String> map = new HashMap<>();
        map.put(StringFog.decrypt(""), UserInfoEntity.getUid());
        map.put(StringFog.decrypt(""), UserInfoEntity.getSiteCode());
        map.put(StringFog.decrypt(""), UserInfoEntity.getT());
        map.put(StringFog.decrypt(""), UserInfoEntity.getC());
        map.put(StringFog.decrypt(""), StringFog.decrypt(""));
        map.put(StringFog.decrypt(""), mActivity.getPackageName());
        map.put(StringFog.decrypt(""), StringFog.decrypt(""));
        map.put(StringFog.decrypt(""), StringFog.decrypt(""));
        post(new HttpBody.Builder().setUrl(StringFog.decrypt(""))
                .setBodyMap(map).setShowLoading(ifNeedShowLoading).setRequestType(0).build(), new Http.HttpCallback() {
            @Override
            public void onSuccess(int retCode, String data, String... extra) {
                if (checkResponse(data, StringFog.decrypt(""))) {
                    String oss_uri = Utils.getKeyFormJsonString(data, StringFog.decrypt(""));
                    if (getOnTwoResultListener() != null) {
                        getOnTwoResultListener().OnResultSuccess(oss_uri);
                    }
                    if (getOnResultListener() != null) {
                        getOnResultListener().OnOssUriResult(oss_uri);
                    }
                }
            }

            @Override
            public void onException(int code, String msg) {
                if (getOnTwoResultListener() != null) {
                    getOnTwoResultListener().OnResultError(msg);
                }
            }
        });
        return this;
    }

}
