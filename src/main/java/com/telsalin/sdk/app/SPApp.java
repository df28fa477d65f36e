/*
 * Application that initializes the Facebook SDK when the process starts and keeps itself in a
 * static field, which getApplicationInstance returns.
 */
package com.telsalin.sdk.app;

import android.app.Application;

import com.facebook.FacebookSdk;

public class SPApp extends Application {
    private static SPApp sApplicationInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sApplicationInstance = this;
        FacebookSdk.sdkInitialize(this);
    }

    public static SPApp getApplicationInstance() {
        return sApplicationInstance;
    }
}
