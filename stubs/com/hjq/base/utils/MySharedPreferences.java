// Stand-in for com.hjq.base (not served): the app's key-value settings, kept in one
// SharedPreferences file.
package com.hjq.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class MySharedPreferences {

    private static volatile MySharedPreferences sInstance;

    private final SharedPreferences mPreferences;

    private MySharedPreferences(Context context) {
        mPreferences = context.getSharedPreferences("pmcs_preferences", Context.MODE_PRIVATE);
    }

    public static MySharedPreferences getInstance(Context context) {
        if (sInstance == null) {
            synchronized (MySharedPreferences.class) {
                if (sInstance == null) {
                    sInstance = new MySharedPreferences(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return mPreferences.getString(key, "");
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        return mPreferences.getInt(key, 0);
    }

    public void putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public long getLong(String key) {
        return mPreferences.getLong(key, 0);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return mPreferences.getBoolean(key, false);
    }
}
