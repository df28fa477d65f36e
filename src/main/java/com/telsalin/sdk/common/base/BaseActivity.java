/*
 * Base activity that owns a non-cancelable loading dialog and tracks one pending
 * runtime-permission request, reporting its outcome to a callback as granted or denied, plus toast
 * and browser helpers. The dialog is built in onCreate, so showLoading and dismissLoading only act
 * after that. Both post to a main-looper handler, so they can be called from any thread. The
 * permission flow stores the callback and request code in requestPermissions; the system then
 * calls onRequestPermissionsResult, which matches the stored code and forwards a status through
 * handleRequestPermissionsCallback.
 */
package com.telsalin.sdk.common.base;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.telsalin.sdk.StringFog;

public class BaseActivity extends AppCompatActivity {

    /**
     * Only one callback is kept, so a second requestPermissions call replaces the first before its
     * result arrives.
     */
    private PermissionsCallback mOnPermissionsCallback;

    /**
     * Stays -1 until the first request, so results arriving earlier fall through to super unless
     * their code is also -1.
     */
    private int REQUEST_CODE = -1;

    /**
     * Status values handed to PermissionsCallback.onPermissionCallback.
     */
    public static final int CODE_GRANTED = 0x00000000;
    public static final int CODE_DENIED = 0x00000001;

    protected static String[] PERMISSIONS_READ_WRITE = {
            StringFog.decrypt(""),
            StringFog.decrypt("")};

    private ProgressDialog mLoadingDialog;

    /**
     * Bound to the main looper so the dialog is always shown and dismissed on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDialog();
    }

    public void initDialog() {
        mLoadingDialog = new ProgressDialog(this);
        mLoadingDialog.setCancelable(false);
    }

    public void showLoading() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Skips showing while the activity is finishing, and the isShowing check keeps
                // repeated calls from stacking.
                if (mLoadingDialog != null && !mLoadingDialog.isShowing() && !isFinishing())
                    mLoadingDialog.show();
            }
        });
    }

    public void dismissLoading() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog != null && mLoadingDialog.isShowing())
                    mLoadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        // Only the code stored by the last requestPermissions call is handled here; every other
        // code goes to super.
        if (this.REQUEST_CODE == requestCode) {
            // 请求被中断时结果为空，按拒绝处理；任一权限被拒即为拒绝
            boolean denied = grantResults.length == 0;
            for (int result : grantResults) {
                // For example, results {GRANTED, DENIED} give denied = true, so one refusal makes
                // the whole request denied.
                denied |= result != PackageManager.PERMISSION_GRANTED;
            }
            if (denied) {
                handleRequestPermissionsCallback(requestCode, CODE_DENIED);
            } else {
                handleRequestPermissionsCallback(requestCode, CODE_GRANTED);
            }
            // Returning here keeps a handled result from also reaching super.
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void requestPermissions(PermissionsCallback callback, int requestCode,
            String[] permissions) {
        this.mOnPermissionsCallback = callback;
        this.REQUEST_CODE = requestCode;
        // Before API 23 permissions are granted at install, so granted is reported at once without
        // prompting.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            handleRequestPermissionsCallback(requestCode, CODE_GRANTED);
            return;
        }

        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    /**
     * Does nothing when no callback has been registered.
     */
    public void handleRequestPermissionsCallback(int requestCode, int status) {
        if (mOnPermissionsCallback != null) {
            mOnPermissionsCallback.onPermissionCallback(requestCode, status);
        }
    }

    /**
     * Uses the given context rather than this activity, so callers choose the toast's context.
     */
    public void showTs(Context mContext, String ts) {
        Toast.makeText(mContext, ts, Toast.LENGTH_SHORT).show();
    }


    public interface PermissionsCallback {

        public void onPermissionCallback(int requestCode, int code);
    }


    /**
     * 使用浏览器打开指定界面
     */
    protected boolean gotoBrowser(String linkUrl) {
        Intent intent = new Intent();
        intent.setAction(StringFog.decrypt(""));
        intent.addCategory(StringFog.decrypt(""));
        intent.setData(Uri.parse(linkUrl));
        try {
            // Returns true once an activity accepts the intent, and false when none can handle it;
            // in that case the exception is only printed.
            startActivity(intent);
            return true;
        }catch (ActivityNotFoundException e){
            e.printStackTrace();
            return false;
        }
    }


}
