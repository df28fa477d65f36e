/*
 * Submits a new support issue. It builds a form from the question, extra text, article, image list
 * and team passed in, together with the player's server code, uid and role id, the shared request
 * type and the device model and OS release, and then posts it with a loading indicator. A
 * successful response is only passed to the inherited checkResponseCode, and the exception
 * callback does nothing. The method returns this immediately, while the post completes later
 * through its callback.
 */
package com.telsalin.sdk.krCustomerService.action;

import android.app.Activity;
import android.os.Build;
import android.util.Base64;

import com.telsalin.sdk.StringFog;
import com.telsalin.sdk.krCustomerService.KFKRConfig;
import com.telsalin.sdk.krCustomerService.net.Http;
import com.telsalin.sdk.krCustomerService.net.HttpBody;
import com.telsalin.sdk.model.UserInfoEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交问题内容
 */
public class SubmitIssuesAction extends BaseActionKR {

    private String mContent;
    private String mImageList;

    public SubmitIssuesAction(Activity activity) {
        super(activity);
    }

    public SubmitIssuesAction submitIssues(String qst, final String ext, String article, String image_list, String team) {
        Map<String, String> map = new HashMap<>();
        map.put(StringFog.decrypt(""), StringFog.decrypt(""));
        map.put(StringFog.decrypt(""), UserInfoEntity.getServerCode());
        map.put(StringFog.decrypt(""), mActivity.getPackageName());
        map.put(StringFog.decrypt(""), qst);
        map.put(StringFog.decrypt(""), UserInfoEntity.getUid());
        map.put(StringFog.decrypt(""), StringFog.decrypt(""));
        map.put(StringFog.decrypt(""), UserInfoEntity.getRoleId());
        map.put(StringFog.decrypt(""), StringFog.decrypt(""));
        map.put(StringFog.decrypt(""), ext);
        // A null article becomes an empty string. Any other article is Base64-encoded from its
        // default-charset bytes with NO_WRAP, so the value has no line breaks; for example "ab"
        // becomes "YWI=". The other arguments, such as image_list and team, are put in as given,
        // including null.
        map.put(StringFog.decrypt(""), article == null ? "" : Base64.encodeToString(article.getBytes(), Base64.NO_WRAP));
        map.put(StringFog.decrypt(""), image_list);
        map.put(StringFog.decrypt(""), KFKRConfig.REQUEST_TYPE);
        map.put(StringFog.decrypt(""), team);
        map.put(StringFog.decrypt(""), Build.MODEL);
        map.put(StringFog.decrypt(""), Build.VERSION.RELEASE);

        HashMap<String, Object> dataMap = new HashMap<>();
        post(new HttpBody.Builder().setUrl(StringFog.decrypt(""))
                .setBodyMap(map).setDataMap(dataMap).setShowLoading(true).build(), new Http.HttpCallback() {
            @Override
            public void onSuccess(int retCode, String data, String... extra) {
                // The response body is passed only to checkResponseCode; this class reads no data
                // from it.
                checkResponseCode(data, StringFog.decrypt(""));
            }

            @Override
            public void onException(int code, String msg) {
            }
        });
        return this;
    }
}
