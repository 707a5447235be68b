/*
 * Keeps one static list of registered activities, shared across the app; finishAll finishes each
 * one not already finishing, then empties the list.
 */
package com.dradenor.app.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 收集登记过的Activity，退出登录或强制更新时一次全部关闭
 */
public class ActivityCollector {

    public static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Removing an activity after this finds nothing and leaves the list unchanged.
        activities.clear();
    }
}
