package com.common.common.statistic;

import android.content.Context;

import app.stats.StatRecorder;

/**
 * The last step of the statistics start: what the statistic stores kept from an earlier run is
 * uploaded.
 */
public class StatisticInitializer {

    public void init(Context context) {
        StatRecorder.getInstance().reportCache(context);
    }
}
