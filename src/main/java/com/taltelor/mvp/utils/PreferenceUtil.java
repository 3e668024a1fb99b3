/*
 * Stores and reads string values in the application's default SharedPreferences, so every caller
 * with a Context shares the same store.
 */
package com.taltelor.mvp.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * 在默认的SharedPreferences里保存和读取字符串
 */
public class PreferenceUtil {
    public static void saveRecord(Context context, String key, String value) {
        // commit writes synchronously before returning, so a readRecord right after sees the
        // value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }

    public static String readRecord(Context context, String key, String defValue) {
        // defValue is returned when the key has never been saved.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }
}
