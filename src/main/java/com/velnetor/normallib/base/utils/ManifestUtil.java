/*
 * Looks up one application meta-data entry from the manifest through PackageManager and returns it
 * as text, with an empty string as the fallback.
 */
package com.velnetor.normallib.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取 AndroidManifest 中 application 的 meta-data
 */
public class ManifestUtil {

    /**
     * @return meta-data 的字符串值，没有配置时返回 ""
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // A number or boolean in meta-data is stored as its boxed type, so String.valueOf
            // turns 123 into "123". A missing bundle or a missing key falls through to the empty
            // string.
            if (metaData != null && metaData.get(key) != null) {
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(e.getMessage());
        }
        return "";
    }
}
