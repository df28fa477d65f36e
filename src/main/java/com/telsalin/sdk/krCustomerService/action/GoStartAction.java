/*
 * Submits the player's rating for one customer-service question. A null or empty id returns at
 * once, without requesting a session. Otherwise the session result from SessionByPassport is cast
 * to a String and placed in a body with the player, device and app details, the rating and the
 * question id. The body is posted with a loading indicator, and a successful response goes to
 * callbackResult under a fixed tag.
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
 * 提交问题评分
 */
public class GoStartAction extends BaseActionKR {
    public GoStartAction(Activity activity) {
        super(activity);
    }

    public GoStartAction goStart(String id, int rating) {
        if (TextUtils.isEmpty(id)) return this;
        // The whole request is built inside the listener because it needs the session value, so
        // nothing is posted until that result arrives.
        new SessionByPassport(mActivity).getSessionByPassport().setOnResultListener(new BaseActionKR.OnResultListener() {
            @Override
            public void OnOssUriResult(Object o) {
                Map<String, String> body = new HashMap<>();
                body.put(StringFog.decrypt(""), StringFog.decrypt(""));
                body.put(StringFog.decrypt(""), UserInfoEntity.getServerCode());          // 登录时的区服ID
                body.put(StringFog.decrypt(""), mActivity.getPackageName());
                body.put(StringFog.decrypt(""), StringFog.decrypt(""));
                body.put(StringFog.decrypt(""), UserInfoEntity.getRoleId());     // 角色id
                body.put(StringFog.decrypt(""), Build.MODEL);
                body.put(StringFog.decrypt(""), Build.VERSION.RELEASE);
                body.put(StringFog.decrypt(""), StringFog.decrypt(""));
                // The rating is sent as its decimal text, so a rating of 4 goes out as "4"; no
                // range is checked here.
                body.put(StringFog.decrypt(""), rating+"");//评分
                body.put(StringFog.decrypt(""), id);//问题id
                body.put(StringFog.decrypt(""), (String) o);

                body.put(StringFog.decrypt(""), UserInfoEntity.getUid());
                body.put(StringFog.decrypt(""), KFKRConfig.REQUEST_TYPE);
                // The data map is left empty; all fields go in the body map.
                Map<String, Object> content = new HashMap<>();

                HttpBody httpBody = new HttpBody.Builder()
                        .setUrl(StringFog.decrypt(""))
                        .setBodyMap(body)
                        .setDataMap(content)
                        .setShowLoading(true)
                        .build();
                post(httpBody, new Http.HttpCallback() {
                    @Override
                    public void onSuccess(int code, String response, String... urls) {
                        callbackResult(response, StringFog.decrypt(""));
                    }

                    @Override
                    public void onException(int code, String msg) {

                    }
                });
            }
        });
        // Returns before the post is made, and also when the id check returned early.
        return this;
    }
}
