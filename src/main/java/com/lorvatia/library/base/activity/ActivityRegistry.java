/*
 * Keeps a static list of live activities, which register adds to and unregister removes from, so
 * finishAll can finish every activity still open.
 */
package com.lorvatia.library.base.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录已创建未销毁的Activity，可一次全部关闭
 */
public class ActivityRegistry {

    public static List<Activity> activities = new ArrayList<>();

    public static void register(Activity activity) {
        activities.add(activity);
    }

    public static void unregister(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        // Loops over a copy so the list can change during the finish calls without breaking the
        // loop; the list is cleared afterwards in every case.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
