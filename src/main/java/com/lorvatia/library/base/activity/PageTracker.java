/*
 * Shared object, created on first use, that forwards page visibility to Umeng analytics.
 * onPageStart calls MobclickAgent.onResume and onPageEnd calls onPause, so each start should be
 * paired with an end for the same activity.
 */
package com.lorvatia.library.base.activity;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/**
 * 页面统计：页面可见与离开时交给友盟统计
 */
public class PageTracker {

    public static PageTracker instance;

    public static PageTracker getInstance() {
        if (instance == null) {
            instance = new PageTracker();
        }
        return instance;
    }

    public void onPageStart(Activity activity) {
        MobclickAgent.onResume(activity);
    }

    public void onPageEnd(Activity activity) {
        MobclickAgent.onPause(activity);
    }
}
