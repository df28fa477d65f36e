package com.telsalin.sdk.app;

import android.app.Application;

public class SPApp extends Application {
    private static SPApp sApplicationInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sApplicationInstance = this;
    }

    public static SPApp getApplicationInstance() {
        return sApplicationInstance;
    }
}
