package com.jh.utils;

import android.text.TextUtils;
import android.util.Log;

import com.common.common.ConfigHelper;

/** The ad SDK's log, and the test-platform setting that limits the config to one platform. */
public class AdLogger {
    private static final String TAG = "COM-Ads";

    public static void LogD(String msg) {
        Log.d(TAG, msg);
    }

    public static void LogDByDebug(String msg) {
        Log.d(TAG, msg);
    }

    public static void LogDForConfig(String msg) {
        Log.d(TAG + "-Config", msg);
    }

    public static void LogE(String msg) {
        Log.e(TAG, msg);
    }

    /** Keeps every platform unless the "test_plat_id" setting names one; then only that one. */
    public static boolean selectTestPlat(int platId) {
        String testPlat = ConfigHelper.getString("test_plat_id", "");
        return TextUtils.isEmpty(testPlat) || testPlat.equals(String.valueOf(platId));
    }
}
