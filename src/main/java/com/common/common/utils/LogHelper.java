/*
 * Thin wrappers that log a message to Logcat at debug or info level.
 */
package com.common.common.utils;

import android.util.Log;

public class LogHelper {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }
}
