/*
 * Singleton wrapper over the app's default SharedPreferences, with one put overload and one getter
 * for each value type. Every call looks the preferences up again through the application instance.
 */
package com.valrerel.metal.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.valrerel.metal.base.BaseApp;

/**
 * 应用的默认 SharedPreferences，每种值按自己的类型存取
 */
public class SharedPreferencesUtil {

    private static SharedPreferencesUtil instance = new SharedPreferencesUtil();

    public static SharedPreferencesUtil getInstance() {
        return instance;
    }

    /**
     * BaseApp.getInstance() must already be set, so none of these methods can be used before the
     * application object exists.
     */
    private SharedPreferences sp() {
        return PreferenceManager.getDefaultSharedPreferences(BaseApp.getInstance());
    }

    /**
     * apply() updates the in-memory copy at once and writes to disk in the background, so a get
     * right after any put already sees the new value.
     */
    public void putValue(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void putValue(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public void putValue(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public void putValue(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /**
     * A missing key yields an empty string rather than null. Reading a key that was stored under a
     * different type throws ClassCastException.
     */
    public String getString(String key) {
        return sp().getString(key, "");
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }
}
