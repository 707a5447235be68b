/*
 * Debounces clicks by comparing the elapsed-realtime clock with the time of the previous call,
 * which is kept in one static field shared by every caller.
 */
package com.velnetor.normallib.base.utils;

import android.os.SystemClock;

/**
 * 防止重复点击
 */
public class NoDoubleClickUtils {

    private static final long INTERVAL = 800;
    private static long lastClickTime;

    /**
     * @return 距上次点击不足 800 ms 时返回 true
     */
    public static boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        long elapsed = now - lastClickTime;
        boolean isDouble = lastClickTime > 0 && elapsed >= 0 && elapsed < INTERVAL;
        // Every call resets the time, even one judged a double. Taps at 1000, 1500 and 2000 ms
        // therefore return false, true and true.
        lastClickTime = now;
        return isDouble;
    }
}
