/*
 * Reports whether the app may draw overlay windows, choosing the check by platform level: below
 * API 19 it answers true, from API 23 it asks Settings.canDrawOverlays, and for levels 19 to 22 it
 * reaches AppOpsManager through reflection and compares the op's mode with MODE_ALLOWED.
 */
package com.dradenor.app.utils;

import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class CheckFloatPermission {

    /**
     * 判断 悬浮窗口权限是否打开
     */

    public static boolean check(Context context) {
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 23) {
                return Settings.canDrawOverlays(context);
            } else {
                // Any reflection failure, such as a missing field or method or a failed invoke,
                // lands in the catch and yields false.
                try {
                    Class clazz = Class.forName("android.content.Context");
                    Field field = clazz.getDeclaredField("APP_OPS_SERVICE");
                    field.setAccessible(true);
                    Object obj = field.get(clazz);
                    if (!(obj instanceof String)) {
                        return false;
                    }
                    String str = (String) obj;
                    obj = clazz.getMethod("getSystemService", String.class).invoke(context, str);
                    clazz = Class.forName("android.app.AppOpsManager");
                    field = clazz.getDeclaredField("MODE_ALLOWED");
                    field.setAccessible(true);
                    Method filed = clazz.getMethod("checkOp", int.class, int.class, String.class);
                    // The op is checked for Binder.getCallingUid() and this package; the
                    // permission counts as granted only when the returned mode equals
                    // MODE_ALLOWED, read reflectively just above.
                    int result = (int) filed.invoke(obj, 24, Binder.getCallingUid(), context.getPackageName());
                    return result == field.getInt(clazz);
                } catch (Exception e) {
                    return false;
                }
            }
        } else {
            return true;
        }
    }
}
