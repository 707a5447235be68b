/*
 * Keeps the application Context in a static field set in onCreate, so getContext returns null
 * until onCreate has run.
 */
package com.lorvatia.library;

import android.app.Application;
import android.content.Context;

/**
 * 库的Application：保存全局的应用Context
 */
public class KAPPApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
