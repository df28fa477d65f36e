/*
 * Base for customer-service request actions tied to an Activity. post sends an HttpBody through
 * Http and can show a non-cancelable progress dialog until the reply arrives, then forwards the
 * result to the caller's callback. Subclasses then judge the reply with checkResponse or
 * checkResponseCode. Both compare a code field read from the JSON with an expected success code.
 * On a mismatch they show the server's message as a toast, and on a match results go to the
 * OnResultListener.
 */
package com.telsalin.sdk.krCustomerService.action;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.telsalin.sdk.StringFog;
import com.telsalin.sdk.app.SPApp;
import com.telsalin.sdk.common.Utils;
import com.telsalin.sdk.krCustomerService.net.Http;
import com.telsalin.sdk.krCustomerService.net.HttpBody;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActionKR {
    private static final String TAG = StringFog.decrypt("");

    /**
     * Bound to the main looper, so dialog work posted from any thread runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    private ProgressDialog mLoadingDialog;
    private OnResultListener mOnResultListener;
    private OnTwoResultListener mOnTwoResultListener;
    public Activity mActivity;

    /**
     * The dialog is built here, so the Activity must be non-null when the action is created.
     */
    public BaseActionKR(Activity activity) {
        mActivity = activity;
        initDialog();
    }

    public void initDialog() {
        mLoadingDialog = new ProgressDialog(mActivity);
        mLoadingDialog.setCancelable(false);
    }

    public void showLoading() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // dismissLoading drops the dialog, so the next show builds a new one. The
                // isFinishing check keeps a dialog from being shown over an Activity that is
                // closing.
                if (mLoadingDialog == null) initDialog();
                if (mLoadingDialog != null && !mLoadingDialog.isShowing() && mActivity != null && !mActivity.isFinishing()) {
                    mLoadingDialog.show();
                }
            }
        });
    }

    public void dismissLoading() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Does nothing when no dialog exists or it is hidden, so calling it more than once
                // has no effect.
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                    mLoadingDialog = null;
                }
            }
        });
    }

    public OnTwoResultListener getOnTwoResultListener() {
        return mOnTwoResultListener;
    }

    public void setOnTwoResultListener(OnTwoResultListener onTwoResultListener) {
        this.mOnTwoResultListener = onTwoResultListener;
    }

    public void setOnResultListener(OnResultListener onResultListener) {
        this.mOnResultListener = onResultListener;
    }

    public OnResultListener getOnResultListener() {
        return mOnResultListener;
    }

    /**
     * On a matching code, the raw JSON string, not a parsed object, goes to OnOssUriResult.
     * successCode must be non-null because equals is called on it. Any other checkCode, including
     * null, takes the error branch.
     */
    public void checkResponseCode(String responseCode, String successCode) {
        String checkCode = Utils.getKeyFormJsonString(responseCode, StringFog.decrypt(""));

        if (successCode.equals(checkCode)) {
            String data = null;
            try {
                JSONObject jsonObject = new JSONObject(responseCode);
                data = jsonObject.get(StringFog.decrypt("")).toString();
            } catch (JSONException e) {

            }
            if (!TextUtils.isEmpty(data)) {
            }

            if (getOnResultListener() != null) {
                getOnResultListener().OnOssUriResult(responseCode);
            }
        } else {
            showErrorToast(responseCode);
        }
    }

    /**
     * The one-argument call resolves to callbackResult(Object), so the listener gets the raw
     * response string.
     */
    public void callbackResult(String responseCode, String successCode) {
        if (checkResponse(responseCode, successCode)) {
            callbackResult(responseCode);
        }
    }

    public void callbackResult(Object obj) {
        if (getOnResultListener() != null) {
            getOnResultListener().OnOssUriResult(obj);
        }
    }

    /**
     * Runs the same check as checkResponseCode but does not call the listener; it returns the
     * outcome to the caller instead. A false result means the error toast has already been shown.
     */
    public boolean checkResponse(String responseCode, String successCode) {
        String checkCode = Utils.getKeyFormJsonString(responseCode, StringFog.decrypt(""));

        if (successCode.equals(checkCode)) {
            String data = null;
            try {
                JSONObject jsonObject = new JSONObject(responseCode);
                data = jsonObject.get(StringFog.decrypt("")).toString();
            } catch (JSONException e) {
            }
            if (!TextUtils.isEmpty(data)) {
            }
            return true;
        } else {
            showErrorToast(responseCode);
            return false;
        }
    }

    /**
     * 显示出错toast
     */
    private void showErrorToast(String responseCode) {
        // JSONObject.get throws when the field is missing and the catch leaves msg null. So a
        // reply that can't be parsed or has no message is shown whole in the toast.
        String msg = null;
        try {
            JSONObject jsonObject = new JSONObject(responseCode);
            msg = jsonObject.get(StringFog.decrypt("")).toString();

        } catch (JSONException e) {

        }
        if (!TextUtils.isEmpty(msg)){
            // Uses the application context, so the toast does not depend on the Activity still
            // being alive.
            Toast.makeText(SPApp.getApplicationInstance().getApplicationContext(), msg.toString(), Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(SPApp.getApplicationInstance().getApplicationContext(), responseCode, Toast.LENGTH_SHORT).show();
        }
    }

    public void post(final HttpBody httpBody, final Http.HttpCallback httpCallback) {
        if (httpBody.isShowLoading()) {
            showLoading();
        }
        Http.getInstance().post(httpBody, new Http.HttpCallback() {
            @Override
            public void onSuccess(int requestCode, String result, String... upload_path) {
                Log.e(StringFog.decrypt(""), StringFog.decrypt("") + result);
                // The success path always dismisses the dialog, while the exception path dismisses
                // it only if loading was requested. In both cases the dismissal is posted to the
                // main thread before the caller's callback runs.
                dismissLoading();
                httpCallback.onSuccess(requestCode, result, upload_path);
            }

            @Override
            public void onException(int requestCode, String result) {
                Log.e(StringFog.decrypt(""), StringFog.decrypt("") + result);
                if (httpBody.isShowLoading()) {
                    dismissLoading();
                }
                httpCallback.onException(requestCode, result);
            }
        });
    }

    /**
     * T is left to the caller. The actions in these files pass either a response string or a
     * Boolean.
     */
    public interface OnResultListener<T> {
        void OnOssUriResult(T responseCode);
    }

    public interface OnTwoResultListener<T> {
        void OnResultSuccess(T twoResponseCode);

        void OnResultError(T twoResponseCode);
    }
}
