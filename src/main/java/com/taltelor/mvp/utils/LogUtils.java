/*
 * Sends a tag and message to Android's error-level log.
 */
package com.taltelor.mvp.utils;

import android.util.Log;

public class LogUtils {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
