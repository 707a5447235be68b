/*
 * Appends path to the external storage root as a plain string, so path should start with a
 * separator.
 */
package com.dradenor.app.utils;

import android.os.Environment;

/**
 * 外部存储上的路径
 */
public class StoragePathUtils {

    /**
     * 外部存储根目录加上path，如 getRootPath("/a/") 为 "/sdcard/a/"
     */
    public static String getRootPath(String path) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + path;
    }
}
