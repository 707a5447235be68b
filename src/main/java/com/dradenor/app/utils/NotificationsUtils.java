/*
 * Checks whether the app may post notifications and then hands control back to
 * StartActivity.instance.go(). When notifications are on, go() runs at once; otherwise a dialog
 * offers the app's notification settings or a skip, and skipping calls go() too. LoadStore's
 * setNotiVer(1) runs before the check, whichever way it goes.
 */
package com.dradenor.app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;

import com.dradenor.app.api.utils.LoadStore;
import com.dradenor.app.ui.loginregister.StartActivity;

/**
 * 启动时检查通知权限：未开启时提示一次去设置中打开，之后继续启动流程
 */
public class NotificationsUtils {

    public static void checkNotificationEnable(final Activity activity) {
        // 只提示一次
        LoadStore.getInstances().setNotiVer(1);
        if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            StartActivity.instance.go();
            return;
        }
        // Not cancelable, so the user must pick one of the two buttons.
        new AlertDialog.Builder(activity)
                .setTitle("通知权限")
                .setMessage("通知未开启，将收不到作业提醒，是否去设置中打开？")
                .setCancelable(false)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 从设置页返回时StartActivity.onResume继续启动流程
                        Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                        // The package name goes under the platform extra key, and package plus uid
                        // also under the older keys, so the settings screen can find the app
                        // whichever set it reads.
                        intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
                        intent.putExtra("app_package", activity.getPackageName());
                        intent.putExtra("app_uid", activity.getApplicationInfo().uid);
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StartActivity.instance.go();
                    }
                })
                .show();
    }
}
