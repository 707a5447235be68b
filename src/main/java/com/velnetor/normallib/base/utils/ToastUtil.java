/*
 * Toast helpers. showNoWaitToast cancels the toast it showed last before showing the next one, so
 * its messages replace each other instead of queueing.
 */
package com.velnetor.normallib.base.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具类
 */
public class ToastUtil {

    private static Toast lastToast;

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 立即替换当前提示，用于逐字输入时的提醒
     */
    public static void showNoWaitToast(Context context, String msg) {
        if (lastToast != null) {
            lastToast.cancel();
        }
        // The application context is held rather than the caller's, so the static field does not
        // keep an activity alive.
        lastToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        lastToast.show();
    }
}
