package com.google.service;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.facebook.FacebookSdk;

/**
 * Application entry point. Runs once per process, before any activity is created.
 */
public class MovApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Makes classes in secondary dex files loadable on runtimes without native multidex,
        // before providers and onCreate run.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FacebookSdk.isInitialized();
    }
}
