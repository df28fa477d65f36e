/*
 * Fetches one page of the user's support questions. A session ID is obtained first, then the list
 * request is posted with user, device and page fields, and the raw response goes to the two-result
 * listener.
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

public class RefreshIssuesAction extends BaseActionKR {

    public RefreshIssuesAction(Activity activity) {
        super(activity);
    }

    /**
     * Asks SessionByPassport for a session ID and requests the given page once a non-null ID
     * arrives through OnOssUriResult; a null ID ends the flow with no callback. Returns before the
     * request is sent.
     */
    public RefreshIssuesAction getQuestionList(int page) {
        new SessionByPassport(mActivity)
                .getSessionByPassport(false)
                .setOnResultListener(new OnResultListener() {
                    @Override
                    public void OnOssUriResult(Object result) {
                        if (result != null) {
                            String sessionId = (String) result;
                            getQuestionList(sessionId, page);
                        }
                    }
                });
        return this;
    }


    private void getQuestionList(String sessionId, int page) {
        Map<String, String> body = new HashMap<>();

        body.put(StringFog.decrypt(""), StringFog.decrypt(""));
        body.put(StringFog.decrypt(""), UserInfoEntity.getServerCode());
        body.put(StringFog.decrypt(""), mActivity.getPackageName());
        body.put(StringFog.decrypt(""), StringFog.decrypt(""));
        body.put(StringFog.decrypt(""), UserInfoEntity.getUid());
        body.put(StringFog.decrypt(""), UserInfoEntity.getRoleId());
        body.put(StringFog.decrypt(""), UserInfoEntity.getRoleLevel());
        body.put(StringFog.decrypt(""), page + "");
        body.put(StringFog.decrypt(""), Build.MODEL);
        body.put(StringFog.decrypt(""), Build.VERSION.RELEASE);
        body.put(StringFog.decrypt(""), StringFog.decrypt(""));
        body.put(StringFog.decrypt(""), sessionId);
        body.put(StringFog.decrypt(""), StringFog.decrypt(""));


        HashMap<String, Object> headers = new HashMap<>();
        // Loading display is requested only for page 1, so later pages load without it.
        HttpBody httpBody = new HttpBody.Builder().setUrl(StringFog.decrypt("")).setBodyMap(body).setDataMap(headers).setShowLoading(page == 1).build();
        post(httpBody, new Http.HttpCallback() {
            @Override
            public void onSuccess(int code, String response, String... timeStamp) {
                // Responses that fail checkResponse against the expected value reach no listener.
                if(checkResponse(response, StringFog.decrypt(""))){
                    if (getOnTwoResultListener() != null) {
                        getOnTwoResultListener().OnResultSuccess(response);
                    }
                }
            }

            @Override
            public void onException(int code, String errorInfo) {
                if (getOnTwoResultListener() != null) {
                    getOnTwoResultListener().OnResultError(errorInfo);
                }
            }
        });
    }
}
