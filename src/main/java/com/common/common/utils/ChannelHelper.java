/*
 * Gives the app's distribution channel by reading the manifest meta-data through ConfigHelper on
 * each call, so the singleton caches nothing.
 */
package com.common.common.utils;

import com.common.common.ConfigHelper;

/**
 * The app's distribution channel, from the manifest setting "channel" ("" when not set).
 */
public class ChannelHelper {
    private static final String KEY_CHANNEL = "channel";
    private static volatile ChannelHelper instance;

    public static ChannelHelper getInstance() {
        // Double-checked locking; volatile makes the fully built instance visible to other
        // threads.
        if (instance == null) {
            synchronized (ChannelHelper.class) {
                if (instance == null) {
                    instance = new ChannelHelper();
                }
            }
        }
        return instance;
    }

    public String getChannel() {
        return ConfigHelper.getString(KEY_CHANNEL, "");
    }
}
