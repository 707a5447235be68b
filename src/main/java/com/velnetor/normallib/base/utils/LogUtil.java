/*
 * Static wrappers over android.util.Log, using a fixed tag unless one is passed in.
 */
package com.velnetor.normallib.base.utils;

import android.util.Log;

/**
 * 日志工具类，统一使用 JRMF 标签
 */
public class LogUtil {

    private static final String TAG = "JRMF";

    public static void e(String msg) {
        // String.valueOf turns a null message into "null" instead of failing.
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
