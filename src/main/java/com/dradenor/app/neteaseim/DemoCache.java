/*
 * Static holders for the signed-in account and for a default StatusBarNotificationConfig; the
 * config is created on first request, and the same instance is returned after that.
 */
package com.dradenor.app.neteaseim;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 云信的全局缓存：当前登录的云信账号、默认的状态栏通知配置
 */
public class DemoCache {

    private static String account;

    private static StatusBarNotificationConfig notificationConfig;

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    /**
     * 没有保存过状态栏通知配置时使用的默认配置
     */
    public static StatusBarNotificationConfig getNotificationConfig() {
        if (notificationConfig == null) {
            notificationConfig = new StatusBarNotificationConfig();
        }
        return notificationConfig;
    }
}
