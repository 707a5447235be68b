/*
 * Singleton registry of live Activity instances, kept in registration order, with a lookup of the
 * newest live instance of a class.
 */
package com.velnetor.normallib.base.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录当前存活的页面（两个 BaseActivity 在 onCreate/onDestroy 时登记与注销）
 */
public class CusActivityManager {

    private static CusActivityManager instance;
    /**
     * Not synchronized; each add and remove must pair up or entries stay behind.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized CusActivityManager getInstance() {
        if (instance == null) {
            instance = new CusActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * @return 该类型最近打开且仍存活的页面，没有时为 null
     */
    public <T extends Activity> T findActivity(Class<T> cls) {
        // Scans from the end, so the most recently added match wins. Only an exact class matches,
        // and subclasses are not returned.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            // Activities already finishing are skipped, even while they are still registered.
            if (activity.getClass() == cls && !activity.isFinishing()) {
                return cls.cast(activity);
            }
        }
        return null;
    }
}
