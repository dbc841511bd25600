package com.common.common.utils;

import java.util.HashMap;

/** Times recorded under a key; getDuration gives the time since, or null when none was recorded. */
public class TimeRecorder {
    private static final TimeRecorder instance = new TimeRecorder();
    private final HashMap<String, Long> times = new HashMap<>();

    public static TimeRecorder getInstance() {
        return instance;
    }

    public synchronized void recordTime(String key, long millis) {
        times.put(key, millis);
    }

    public synchronized Long getDuration(String key) {
        Long time = times.get(key);
        return time != null ? System.currentTimeMillis() - time : null;
    }
}
