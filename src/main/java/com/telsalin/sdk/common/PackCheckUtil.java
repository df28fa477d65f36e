/*
 * Runs the same broadcast handshake as PackCheck, but the reply action comes from this app's own
 * package name and there is no timeout. register installs one receiver that stays active until
 * unRegister, so several check calls for different target packages share it. The listener is
 * called only with true when a reply carries a true extra; a missing target produces no callback
 * at all.
 */
package com.telsalin.sdk.common;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;

import com.telsalin.sdk.StringFog;

public class PackCheckUtil {
    private static final int TIMEOUT = 1;

    public interface IXQBInstallListener {
        void isInstall(boolean isInstall);
    }

    private Context mContext;
    private IXQBInstallListener mIxqbInstallListener;

    public static volatile PackCheckUtil INSTANCE;

    private Handler handler;

    public static PackCheckUtil getInstance() {
        if (INSTANCE == null) {
            synchronized (PackCheckUtil.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PackCheckUtil();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The constructor is public, so instances other than the singleton can exist, each with its
     * own receiver once registered.
     */
    public PackCheckUtil() {

    }

    public PackCheckUtil register(Context context) {
        mContext = context;
        registerQBReceiver(context);
        return this;
    }

    public void check(String packageName,IXQBInstallListener listener){
        mIxqbInstallListener = listener;
        handshake(mContext,packageName);
    }

    public MyBR mReceiver;

    /**
     * Filtering on this app's package name plus a suffix means replies from any target arrive
     * here, and nothing in the reply handling tells which target answered.
     */
    private void registerQBReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(context.getPackageName() + StringFog.decrypt(""));
        mReceiver =new MyBR();
        context.registerReceiver(mReceiver, filter);
    }

    private void handshake(Context context,String packageName) {
        Intent intent = new Intent();
        // setPackage and the explicit component below both limit delivery to the target app.
        intent.setPackage(packageName);
        intent.setAction(packageName + StringFog.decrypt(""));
        intent.putExtra(StringFog.decrypt(""),StringFog.decrypt(""));
        intent.putExtra(StringFog.decrypt(""), context.getPackageName());
        // Tells the target which action to reply with, and that action matches the filter
        // registered in registerQBReceiver.
        intent.putExtra(StringFog.decrypt(""),context.getPackageName()+StringFog.decrypt(""));
        intent.setComponent(new ComponentName(packageName, packageName + StringFog.decrypt("")));
        context.sendBroadcast(intent);
    }


    private class MyBR extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println(StringFog.decrypt(""));

            // The context's package name here is this app's, the same one used to build the
            // filter.
            if(null != intent && intent.getAction().equals(context.getPackageName() + StringFog.decrypt(""))){
                boolean isHand = intent.getBooleanExtra(StringFog.decrypt(""), false);
                if(isHand){
                    Log.d(StringFog.decrypt(""), StringFog.decrypt(""));
                    // A reply can arrive before check has set a listener, so this guards against
                    // that.
                    if(mIxqbInstallListener != null){
                        Log.d(StringFog.decrypt(""), StringFog.decrypt("") + mIxqbInstallListener);

                        mIxqbInstallListener.isInstall(true);
                    }

                }
            }
        }
    }

    /**
     * Nulled after unregistering so a second call does nothing instead of throwing for an unknown
     * receiver.
     */
    public void unRegister(Context context) {
        if (mReceiver != null) {
            context.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

}
