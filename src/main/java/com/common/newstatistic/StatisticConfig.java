package com.common.newstatistic;

import android.content.Context;

import com.common.common.ConfigHelper;

/**
 * Settings of the statistic stores: the space threshold of a store's database, and each store's
 * upload URL (the setting sdk_server_url plus the store's path) and batch size.
 */
public class StatisticConfig {
    /** A store may grow to this size even when the device has less free space. */
    private static final int SPACE_THRESHOLD = 20 * 1024 * 1024;

    private static final StatisticConfig instance = new StatisticConfig();

    public static StatisticConfig getInstance(Context context) {
        return instance;
    }

    public int getSpaceThreshold() {
        return SPACE_THRESHOLD;
    }

    /**
     * The upload URL of a store: "statistic_nd" -> /stat, "apm" -> /apm, "ads" -> /ads.
     */
    public String getUrl(String store) {
        String path;
        if (StatisticStore.APM.equals(store)) {
            path = "/apm";
        } else if (StatisticStore.ADS.equals(store)) {
            path = "/ads";
        } else {
            path = "/stat";
        }
        return ConfigHelper.getString("sdk_server_url", "") + path;
    }

    /**
     * The most records one upload sends; a store holding this many is uploaded without waiting for
     * a flush.
     */
    public int getBatchSize(String store) {
        return StatisticStore.EVENTS.equals(store) ? 100 : 50;
    }
}
