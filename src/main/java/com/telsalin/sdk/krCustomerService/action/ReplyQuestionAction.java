/*
 * Posts a reply to an existing support question in two stages. The public replyQuestion first asks
 * SessionByPassport for a session URI. Only when that URI arrives non-empty does the private
 * overload build the reply form around it and post it. The form carries the reply text, the
 * question id, the player's server code, role id and uid, the device model and OS release, and the
 * shared KFKRConfig.REQUEST_TYPE. The server response goes to the inherited callbackResult, and
 * transport failures go to the inherited two-result listener.
 */
package com.telsalin.sdk.krCustomerService.action;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.telsalin.sdk.StringFog;
import com.telsalin.sdk.krCustomerService.KFKRConfig;
import com.telsalin.sdk.krCustomerService.net.Http;
import com.telsalin.sdk.krCustomerService.net.HttpBody;
import com.telsalin.sdk.model.UserInfoEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 回复提问内容
 */
public class ReplyQuestionAction extends BaseActionKR {

    private Activity mActivity;

    public ReplyQuestionAction(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    /**
     * Returns at once, before anything is sent; the reply request only starts inside the session
     * callback. A null or empty session URI drops the reply without any error callback, so the
     * caller gets no signal in that case.
     */
    public ReplyQuestionAction replyQuestion(final String content, final String mId) {
        new SessionByPassport(mActivity).getSessionByPassport()
                .setOnResultListener(new OnResultListener() {
                    @Override
                    public void OnOssUriResult(Object result) {
                        String oss_uri = (String) result;
                        if (!TextUtils.isEmpty(oss_uri)) {
                            replyQuestion(content, oss_uri, mId);
                        }
                    }
                });
        return this;
    }

    /**
     * Called only from the session callback, with a non-empty URI, so every reply posted here
     * carries a session URI.
     */
    private void replyQuestion(final String content, final String oss_uri, String mId) {
        Map<String, String> map = new HashMap<>();
        map.put(StringFog.decrypt(""), StringFog.decrypt(""));
        map.put(StringFog.decrypt(""), UserInfoEntity.getServerCode());
        map.put(StringFog.decrypt(""), mActivity.getPackageName());
        map.put(StringFog.decrypt(""), StringFog.decrypt(""));
        map.put(StringFog.decrypt(""), UserInfoEntity.getRoleId());
        map.put(StringFog.decrypt(""), StringFog.decrypt(""));
        map.put(StringFog.decrypt(""), Build.MODEL);
        map.put(StringFog.decrypt(""), Build.VERSION.RELEASE);
        map.put(StringFog.decrypt(""), content);
        map.put(StringFog.decrypt(""), mId);
        // REQUEST_TYPE is the static value CustomerServiceActivity sets in onCreate, so it depends
        // on whether a server code and role id were both present when that screen opened.
        map.put(StringFog.decrypt(""), KFKRConfig.REQUEST_TYPE);
        map.put(StringFog.decrypt(""), oss_uri);
        map.put(StringFog.decrypt(""), UserInfoEntity.getUid());
        // The data map is passed empty; only the body map carries the reply fields.
        HashMap<String, Object> dataMap = new HashMap<>();
        post(new HttpBody.Builder().setUrl(StringFog.decrypt(""))
                .setBodyMap(map).setDataMap(dataMap).setShowLoading(true).build(), new Http.HttpCallback() {
            @Override
            public void onSuccess(int retCode, String data, String... extra) {
                callbackResult(data, StringFog.decrypt(""));
            }

            @Override
            public void onException(int code, String msg) {
                // Failures reach only the two-result listener; a caller that set just the plain
                // OnResultListener is not told.
                if (getOnTwoResultListener() != null) {
                    getOnTwoResultListener().OnResultError(msg);
                }
            }
        });
    }

}
