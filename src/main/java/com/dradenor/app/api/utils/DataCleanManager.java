/*
 * Deletes everything under the app's internal cache directory, working depth-first so that each
 * subdirectory is emptied before it is deleted itself.
 */
package com.dradenor.app.api.utils;

import android.content.Context;

import java.io.File;

/**
 * 清除本应用的缓存
 */
public class DataCleanManager {

    /**
     * 清除本应用内部缓存(/data/data/包名/cache)
     */
    public static void cleanInternalCache(Context context) {
        deleteFilesByDirectory(context.getCacheDir());
    }

    private static void deleteFilesByDirectory(File directory) {
        if (directory == null || !directory.isDirectory()) {
            return;
        }
        for (File item : directory.listFiles()) {
            if (item.isDirectory()) {
                deleteFilesByDirectory(item);
            }
            // File.delete cannot remove a non-empty directory, which is why the recursion runs
            // first; a false result is ignored.
            item.delete();
        }
    }
}
