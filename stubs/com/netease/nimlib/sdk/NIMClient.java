// Stand-in for the NetEase NIM SDK client (com.netease.nimlib.sdk.NIMClient), a sign-in service no registry serves.
// No IM server is reached: a login succeeds when it carries an account and a token, else it fails with 302
// (wrong account or token); the signed-in account and the notification settings are kept in memory.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {

    private static LoginInfo loginInfo;
    private static boolean notificationEnabled;
    private static StatusBarNotificationConfig notificationConfig;

    private static final AuthService AUTH_SERVICE = new AuthService() {
        @Override
        public void login(final LoginInfo info, final RequestCallback<LoginInfo> callback) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
                        callback.onFailed(302);
                    } else {
                        loginInfo = info;
                        callback.onSuccess(info);
                    }
                }
            });
        }

        @Override
        public void logout() {
            loginInfo = null;
        }
    };

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        if (clazz == AuthService.class) {
            return (T) AUTH_SERVICE;
        }
        throw new IllegalArgumentException("no NIM service " + clazz.getName());
    }

    public static void toggleNotification(boolean on) {
        notificationEnabled = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        notificationConfig = config;
    }
}
