/*
 * Reads and writes notification settings in the same file as Preferences: a boolean toggle that
 * defaults to true, and a StatusBarNotificationConfig stored as a Gson JSON string.
 */
package com.dradenor.app.neteaseim.config.preference;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 云信的用户设置：是否开启消息提醒、状态栏通知配置
 */
public class UserPreferences {

    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";
    private static final String KEY_STATUS_BAR_NOTIFICATION_CONFIG = "status_bar_notification_config";

    /**
     * 消息提醒，默认开启
     */
    public static boolean getNotificationToggle() {
        return Preferences.getSharedPreferences().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    /**
     * 保存过的状态栏通知配置，没有保存过时为null
     */
    public static StatusBarNotificationConfig getStatusConfig() {
        String json = Preferences.getSharedPreferences().getString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, null);
        // A missing value and an empty string both return null before Gson is reached.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, StatusBarNotificationConfig.class);
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        // Serializes the whole config with Gson; getStatusConfig parses this JSON back, matching
        // fields by name.
        Preferences.getSharedPreferences().edit()
                .putString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, new Gson().toJson(config)).apply();
    }
}
