/*
 * Lazily created singleton that reads and writes string, int and boolean values in one private
 * SharedPreferences file. Each call takes a Context and fetches the file again rather than caching
 * it.
 */
package com.velnetor.normallib.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 封装
 */
public class SPManager {

    private static final String SP_NAME = "jrmf_sp";
    private static SPManager instance;

    /**
     * synchronized, so two threads calling at once cannot each create an instance.
     */
    public static synchronized SPManager getInstance() {
        if (instance == null) {
            instance = new SPManager();
        }
        return instance;
    }

    private SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void putString(Context context, String key, String value) {
        // apply() writes to disk asynchronously and returns at once. A read right after it still
        // sees the new value through the in-memory SharedPreferences.
        sp(context).edit().putString(key, value).apply();
    }

    public String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }
}
