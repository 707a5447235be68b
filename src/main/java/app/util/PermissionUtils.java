/*
 * Asks at runtime for both storage permissions, but only when write access is not yet granted and
 * the Context is an Activity; otherwise it does nothing.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限：读写外部存储（下载文件前调用）
 */
public class PermissionUtils {

    public static final int REQUEST_STORAGE = 1;

    public static void bindPermission(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && context instanceof Activity) {
            // The answer arrives in this Activity's onRequestPermissionsResult with requestCode
            // REQUEST_STORAGE (1).
            ActivityCompat.requestPermissions((Activity) context, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }
}
