/*
 * Tracks one system download through two public static fields and reacts to DownloadManager
 * broadcasts for it. When a completed download's id matches downloadId, the receiver looks up its
 * local URI: a URI containing the app's package name is rebroadcast as "bro_download_success" with
 * a path extra, and a missing URI shows a toast. The fields must be set before that broadcast
 * arrives.
 */
package com.meltavio.frame.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Toast;

public class SystemDownloadApkUtil {
    public static long          downloadId;
    public static DownloadManager downloadManager;

    public static long getDownloadId() {
        return downloadId;
    }

    public static DownloadManager getDownloadManager() {
        return downloadManager;
    }

    public static class DownloadManagerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
                long[] ids = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
                for (long id : ids) {
                    SystemDownloadApkUtil.getDownloadId();
                }
            }

            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // A missing extra yields -1, which matches only if downloadId is also -1.
                long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

                if (downId == SystemDownloadApkUtil.getDownloadId()) {
                    DownloadManager.Query query = new DownloadManager.Query().setFilterById(downId);
                    // Relies on downloadManager being set; a null field would throw here.
                    Cursor c = SystemDownloadApkUtil.getDownloadManager().query(query);
                    //下载被取消时查询结果为空
                    String uriString = null;
                    if (c.moveToFirst()) {
                        uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    }
                    c.close();

                    if (uriString != null) {
                        if (uriString.contains(context.getPackageName())) {
                            context.sendBroadcast(new Intent("bro_download_success").putExtra("path", uriString.trim().substring(7)));
                        }
                    }
                    else {
                        Toast.makeText(context, "网络不给力", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
}
