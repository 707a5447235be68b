/*
 * Shares a file as a PDF through the system chooser, using a FileProvider content Uri under the
 * app's provider authority.
 */
package com.dradenor.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 调用系统分享发送文件（下载的错题PDF）
 */
public class SystemShareUtils {

    public static void shareFile(Activity activity, File file) {
        Uri uri = FileProvider.getUriForFile(activity, "com.dradenor.app.provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Grants the receiver read access to that Uri; getUriForFile throws if the file lies
        // outside the provider's configured paths.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
