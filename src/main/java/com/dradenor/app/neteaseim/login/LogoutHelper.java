/*
 * Clears the saved token to an empty string and the cached account to null; the saved account name
 * is kept.
 */
package com.dradenor.app.neteaseim.login;

import com.dradenor.app.neteaseim.DemoCache;
import com.dradenor.app.neteaseim.config.preference.Preferences;

/**
 * 云信登出后清除本地的登录信息，下次启动不再自动登录
 */
public class LogoutHelper {

    public static void logout() {
        Preferences.saveUserToken("");
        DemoCache.setAccount(null);
    }
}
