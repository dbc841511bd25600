/*
 * Reads the device's total RAM in bytes from the MemoryInfo that getMemoryInfo fills in place.
 */
package com.common.common.utils;

import android.app.ActivityManager;
import android.content.Context;

public class DevicesUtils {

    /**
     * Total memory of the device in bytes.
     */
    public static long getTotalMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }
}
