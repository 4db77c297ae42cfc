package com.google.service;

import android.app.Application;
import android.support.multidex.MultiDex;

import com.facebook.FacebookSdk;

/**
 * Application entry point. Runs once per process, before any activity is created.
 */
public class MovApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FacebookSdk.isInitialized();
        // Makes classes in secondary dex files loadable on runtimes without native multidex.
        MultiDex.install(getApplicationContext());
    }
}
