/*
 * Fetches the list of customer-service issue types. getIssuesType sends the user's server code,
 * uid, role level and id, the package name, and the device model and OS version, shows the loading
 * dialog and returns at once. When the reply comes, checkResponseCode either hands the raw JSON
 * string to the OnResultListener or shows the server's error message as a toast.
 */
package com.telsalin.sdk.krCustomerService.action;

import android.app.Activity;
import android.os.Build;

import com.telsalin.sdk.StringFog;
import com.telsalin.sdk.krCustomerService.net.Http;
import com.telsalin.sdk.krCustomerService.net.HttpBody;
import com.telsalin.sdk.model.UserInfoEntity;

import java.util.HashMap;
import java.util.Map;

public class GetIssuesType extends BaseActionKR {

    /**
     * 获取问题类型
     */
    public GetIssuesType(Activity activity) {
        super(activity);
    }

    public GetIssuesType getIssuesType() {

        Map<String, String> bodyMap = new HashMap();

        bodyMap.put(StringFog.decrypt(""), StringFog.decrypt(""));
        bodyMap.put(StringFog.decrypt(""), UserInfoEntity.getServerCode());
        bodyMap.put(StringFog.decrypt(""), mActivity.getPackageName());
        bodyMap.put(StringFog.decrypt(""), StringFog.decrypt(""));
        bodyMap.put(StringFog.decrypt(""), UserInfoEntity.getUid());
        bodyMap.put(StringFog.decrypt(""), UserInfoEntity.getRoleLevel());
        bodyMap.put(StringFog.decrypt(""), UserInfoEntity.getRoleId());
        bodyMap.put(StringFog.decrypt(""), StringFog.decrypt(""));
        bodyMap.put(StringFog.decrypt(""), Build.MODEL);
        bodyMap.put(StringFog.decrypt(""), Build.VERSION.RELEASE);

        // No extra data entries are added; all request fields go into bodyMap.
        HashMap<String, Object> params = new HashMap<>();

        HttpBody httpBody = new HttpBody.Builder()
                .setUrl(StringFog.decrypt(""))
                .setBodyMap(bodyMap)
                .setDataMap(params)
                .setShowLoading(true)
                .build();

        post(httpBody, new Http.HttpCallback() {
            @Override
            public void onSuccess(int requestCode, String result, String... upload_path) {
                // The listener gets the unparsed response string, so the caller does its own
                // parsing.
                checkResponseCode(result, StringFog.decrypt(""));
            }

            // On failure, post only dismisses the loading dialog; the listener is not called.
            @Override
            public void onException(int requestCode, String result) {

            }
        });
        return this;
    }
}
