/*
 * Stores the account and token as strings in the private "neteaseim" SharedPreferences file;
 * UserPreferences reaches the same file through the package-private getSharedPreferences.
 */
package com.dradenor.app.neteaseim.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.dradenor.app.GSAppApplication;

/**
 * 云信的本地存储：登录成功的账号和token，以及UserPreferences中的用户设置
 */
public class Preferences {

    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        saveString(KEY_USER_ACCOUNT, account);
    }

    public static void saveUserToken(String token) {
        saveString(KEY_USER_TOKEN, token);
    }

    private static void saveString(String key, String value) {
        // apply writes to disk asynchronously, while readers in this process see the new value
        // right away.
        getSharedPreferences().edit().putString(key, value).apply();
    }

    static SharedPreferences getSharedPreferences() {
        // Needs GSAppApplication.onCreate to have set the context first.
        return GSAppApplication.getContext().getSharedPreferences("neteaseim", Context.MODE_PRIVATE);
    }
}
