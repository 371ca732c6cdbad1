/*
 * Application subclass whose only added behaviour is starting AdsManager when the base context is
 * attached; the other lifecycle overrides just call the superclass.
 */
package com.welrora;

import android.app.Application;
import android.content.Context;

import app.ads.adapter.AdsManager;

public class MyApplicationClass extends Application{
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext so the context is set, and before the application's
        // onCreate.
        AdsManager.init(MyApplicationClass.this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
