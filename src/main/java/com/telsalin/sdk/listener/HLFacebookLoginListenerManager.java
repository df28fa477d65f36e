/*
 * Holds one process-wide Facebook login listener in a static field. The last listener set receives
 * the token result or the error, and the getter returns null until a listener is set.
 */
package com.telsalin.sdk.listener;

import com.telsalin.sdk.model.FBLoginBean;

public class HLFacebookLoginListenerManager {
    private static HLFacebookLoginListener sHLFacebookLoginListener;

    public static HLFacebookLoginListener getHLFacebookLoginListener() {
        return sHLFacebookLoginListener;
    }

    public static void setHLFacebookLoginListener(HLFacebookLoginListener mHLFacebookLoginListener) {
        sHLFacebookLoginListener = mHLFacebookLoginListener;
    }

    /**
     * The first method delivers the parsed token bean. The second delivers an error message
     * string.
     */
    public interface HLFacebookLoginListener {
        void onFbTokenResult(FBLoginBean fbLoginBean);
        void onFbTokenResultError(String error);
    }
}
