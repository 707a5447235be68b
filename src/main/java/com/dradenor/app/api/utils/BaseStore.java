/*
 * Wraps a private SharedPreferences file whose name is given at construction. Each read fetches
 * the file through GSAppApplication's context and returns a fixed default when the key is missing,
 * and each write stores one key with apply.
 */
package com.dradenor.app.api.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dradenor.app.GSAppApplication;

/**
 * 以SharedPreferences保存的键值存储，文件名由子类给出
 */
public class BaseStore {

    public String name;

    public BaseStore(String name) {
        this.name = name;
    }

    public SharedPreferences getPreferences() {
        // The file is resolved on every call, so this needs GSAppApplication.onCreate to have run
        // first; before that, getContext is null.
        return GSAppApplication.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String readString(String key) {
        // Missing keys give "", false, 0 or 0L, so a stored default value cannot be told apart
        // from a key that was never written.
        return getPreferences().getString(key, "");
    }

    public void writeString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public boolean readBoolean(String key) {
        return getPreferences().getBoolean(key, false);
    }

    public void writeBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public int readInt(String key) {
        return getPreferences().getInt(key, 0);
    }

    public void writeInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public long readLong(String key) {
        return getPreferences().getLong(key, 0);
    }

    public void writeLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }
}
