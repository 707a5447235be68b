/*
 * Detects a vivo system by reading a system property; an empty or missing value means not vivo.
 */
package com.dradenor.app.utils.floatwindowlib;

import android.text.TextUtils;

/**
 * 判断手机系统（ROM）
 */
public class RomUtils {

    /**
     * vivo系统（FuntouchOS）带有 ro.vivo.os.version 属性
     */
    public static boolean isVivoRom() {
        return !TextUtils.isEmpty(SystemProperties.get("ro.vivo.os.version"));
    }
}
