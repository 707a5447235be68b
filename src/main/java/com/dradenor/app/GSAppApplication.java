/*
 * Application subclass that stores its application Context in a static field during onCreate;
 * getContext returns null until that has run.
 */
package com.dradenor.app;

import android.content.Context;

import com.lorvatia.library.KAPPApplication;

/**
 * 学生端Application
 */
public class GSAppApplication extends KAPPApplication {

    /**
     * 启动页置为1；进程被回收后重建时为0
     */
    public static int APP_STATUS = 0;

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
