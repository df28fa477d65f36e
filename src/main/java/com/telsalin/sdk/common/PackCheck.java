/*
 * Checks whether another app is present and answering by sending it an explicit broadcast and
 * waiting up to five seconds for a reply broadcast. Callers use getInstance, then register to
 * store the context and target package and to listen for the reply, then check to hand over a
 * listener and send the handshake. A reply with a true extra marks the target installed, cancels
 * the timeout, unregisters the receiver and reports true. If no such reply arrives, the timeout
 * unregisters and reports false, so register must run again before another check.
 */
package com.telsalin.sdk.common;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.telsalin.sdk.StringFog;

public class PackCheck {
    private static final String TAG = StringFog.decrypt("");
    /**
     * Replaced on every check, so only the most recent listener gets the result.
     */
    private IXQBInstallListener mIxqbInstallListener;
    private String mXqbName;

    public interface IXQBInstallListener {
        void isInstall(boolean isInstall);
    }
    /**
     * Reset to false before each handshake and set true only by the receiver; the timeout reads it
     * to decide whether to report false.
     */
    private boolean mIsInstall = false;
    private Context mContext;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile PackCheck INSTANCE;

    /**
     * Bound to the main looper, so timeoutTask runs on the main thread, the same thread that runs
     * onReceive for a receiver registered without a handler.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    private PackCheck() {
    }

    public static PackCheck getInstance() {
        if (INSTANCE == null) {
            synchronized (PackCheck.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PackCheck();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Must come before check, because check and the timeout both use the context stored here.
     */
    public PackCheck register(Context context,String packageName) {
        mContext = context;
        mXqbName = packageName;
        registerQBReceiver(context);
        return this;
    }


    /**
     * Exceptions are swallowed because the reply or the timeout may already have unregistered the
     * receiver.
     */
    public void unRegister(Context context) {
        if(mReceiver!=null){
            try {
                context.unregisterReceiver(mReceiver);
            }catch (Exception e){

            }

        }
    }

    public void check(IXQBInstallListener listener){
        mIxqbInstallListener = listener;
        handshake(mContext);
    }

    private MyBR mReceiver;

    private void registerQBReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        // The reply action is the target package name plus a fixed suffix, so the receiver only
        // matches replies for the current target.
        filter.addAction(mXqbName + StringFog.decrypt(""));
        mReceiver =new MyBR();
        context.registerReceiver(mReceiver, filter);
    }

    private void handshake(Context context) {
        Intent intent = new Intent();
        intent.setAction(mXqbName + StringFog.decrypt(""));
        intent.putExtra(StringFog.decrypt(""),StringFog.decrypt(""));
        intent.putExtra(StringFog.decrypt(""), context.getPackageName());
        intent.putExtra(StringFog.decrypt(""),mXqbName+StringFog.decrypt(""));
        // Lets the broadcast reach the target even while that app is in the stopped state.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        Log.e(TAG, StringFog.decrypt("") + mXqbName);
        // The explicit component is the target package plus a suffix class name, so only that
        // receiver gets the broadcast.
        intent.setComponent(new ComponentName(mXqbName, mXqbName + StringFog.decrypt("")));
        // Cleared before sending so a true left over from an earlier check can't suppress this
        // check's timeout.
        mIsInstall = false;
        context.sendBroadcast(intent);
        //设定5秒时间
        mHandler.postDelayed(timeoutTask, 5000);
    }

    Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Reports false only when no reply has set mIsInstall in the meantime.
            if(mIxqbInstallListener != null && !mIsInstall){
                try {
                    mContext.unregisterReceiver(mReceiver);
                }catch (Exception e){

                }

                mIxqbInstallListener.isInstall(false);
            }

        }
    };
    private class MyBR extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {


            if(null != intent && intent.getAction().equals(mXqbName + StringFog.decrypt(""))){
                boolean isHand = intent.getBooleanExtra(StringFog.decrypt(""), false);
                if(isHand){
                    mIsInstall = true;
                    // Cancels the pending timeout so the listener isn't told false after it has
                    // been told true.
                    mHandler.removeCallbacks(timeoutTask);
                    mContext.unregisterReceiver(mReceiver);
                    mIxqbInstallListener.isInstall(mIsInstall);
                    Log.d(StringFog.decrypt(""), StringFog.decrypt("")+ mIsInstall);
                }
            }
        }
    }
}
