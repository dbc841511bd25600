/*
 * Keeps per-day request counters and a play-time total in SharedPreferences so that ad limits
 * survive restarts. initUtil loads the stored date, counter map and play time, and it has to run
 * before counting, because setNumCount has no map before it. It then schedules PutData every 10
 * seconds, starting at once. Each run resets everything when the calendar date changes, adds 10
 * seconds of play time while resumed, and writes the counter map as JSON only if it changed.
 * canReqMaxNum and canBaseConfigReqMaxNum compare those counters with the comma-separated limits
 * in a platform or ad config.
 */
package com.jh.utils;

import android.app.Application;
import android.text.TextUtils;

import com.common.common.utils.NumberUtils;
import com.common.common.utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import adconfig.AdConfig;
import adconfig.AdPlatformConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class NumCountManager {
    private static final String TAG = "NumUtil";
    /**
     * Single-thread scheduler created with the object; clear shuts it down and nulls it, and
     * initUtil creates a new one when it finds none.
     */
    private ScheduledExecutorService mCountScheduled = Executors.newScheduledThreadPool(1);
    private String KEY_NUM = "key_num";
    private String KEY_DAY = "key_day";
    /**
     * Maps each counter name to its count for the current day; null until initUtil runs.
     */
    private HashMap<String, Integer> mSaveNumCount;
    /**
     * Set by setNumCount and clearNumCount so that the next PutData persists the map; reset after
     * each write attempt.
     */
    private boolean mNeedWrite = false;
    private String mDayTime;
    private int mSavePlayTime;
    private String KEY_TIME = "key_time";
    static NumCountManager instance;

    private boolean isResume = true;

    private String getDayTime() {
        // Returns the stored day, or stores and returns today as yyyy-MM-dd when none is saved, so
        // a first launch starts a fresh day.
        String dayTime = SharedPreferencesUtil.getInstance().getString(KEY_DAY, null);
        if (TextUtils.isEmpty(dayTime)) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            dayTime = df.format(new Date());
            SharedPreferencesUtil.getInstance().setString(KEY_DAY, dayTime);
        }
        return dayTime;
    }

    private HashMap<String, Integer> getHashMapData() {
        String data = SharedPreferencesUtil.getInstance().getString(KEY_NUM, null);
        HashMap<String, Integer> datas = new HashMap<>();
        // A missing or unparseable stored value gives an empty map.
        if (data != null) {
            try {
                datas = new Gson().fromJson(data, new TypeToken<HashMap<String, Integer>>() {
                }.getType());
            } catch (Exception e) {

            }
        }
        return datas;
    }

    public static NumCountManager getInstance() {
        if (instance == null) {
            synchronized (NumCountManager.class) {
                if (instance == null) {
                    instance = new NumCountManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null map, an absent key or any exception while reading the value all count as 0.
     */
    private int getMaxNum(String key) {
        try {
            if (mSaveNumCount != null) {
                if (mSaveNumCount.containsKey(key)) {
                    return mSaveNumCount.get(key);
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    private int getPlayTimeData() {
        return SharedPreferencesUtil.getInstance().getInt(KEY_TIME, 0);
    }

    private void putDayData() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String time = df.format(new Date());
        // On a new date the counters and play time are cleared in memory and in storage before
        // anything else is written for that day.
        if (!TextUtils.equals(time, mDayTime)) {
            mDayTime = time;
            try {
                SharedPreferencesUtil.getInstance().setString(KEY_DAY, mDayTime);
                mSaveNumCount.clear();
                SharedPreferencesUtil.getInstance().setString(KEY_NUM, null);

                mSavePlayTime = 0;
                SharedPreferencesUtil.getInstance().setInt(KEY_TIME, 0);
            } catch (Exception e) {

            }
        }
    }

    private void putNumData() {
        if (!mNeedWrite) {
            return;
        }
        try {
            SharedPreferencesUtil.getInstance().setString(KEY_NUM, new Gson().toJson(mSaveNumCount));
        } catch (Exception e) {

        }
        mNeedWrite = false;
    }

    private void putPlayTimeData() {
        // Adds the 10-second scheduler period on each tick; while paused nothing is added.
        if (!getInstance().isResume) return;
        mSavePlayTime += 10;
        SharedPreferencesUtil.getInstance().setInt(KEY_TIME, mSavePlayTime);
    }

    /**
     * Synchronized with setNumCount and clearNumCount so the timer thread and callers never touch
     * the map at the same time; the day check runs first so that a new day's play time and counts
     * start from zero.
     */
    public synchronized void PutData() {
        //存入日期时间
        putDayData();
        //存入游戏时长
        putPlayTimeData();
        //存入每日调用次数
        putNumData();

    }

    /**
     * timesLimit holds four comma-separated limits. Empty or "0,0,0,0" means no limit. Slot i is
     * compared with counter "adzType_platId_i", e.g. "2_108_0". A slot value below 1, or a missing
     * slot, is not enforced.
     */
    public boolean canReqMaxNum(AdPlatformConfig mAdPlatformConfig, int adztype) {
        String times = mAdPlatformConfig.timesLimit;
        if (!TextUtils.isEmpty(times)) {
            if (TextUtils.equals(times, "0,0,0,0")) return true;
        } else {
            return true;
        }

        // Example: timesLimit "3,0,5" with adztype 2 and platId 108 checks "2_108_0" against 3,
        // skips slot 1, and checks "2_108_2" against 5; any slot after the fourth is ignored.
        String[] split = times.split(",");

        if (split == null || split.length == 0) return true;
        for (int i = 0; i < 4 && i < split.length; i++) {
            int time = NumberUtils.parseInt(split[i], 0);
            if (time >= 1) {
                int count = getMaxNum(adztype + "_" + mAdPlatformConfig.platId + "_" + i);
                if (count >= time) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Follows the same rules as canReqMaxNum, but counters are keyed by the config's own adzType
     * and adzId with an "_all_" infix, e.g. adzType 1 and adzId "7" give "1_7_all_0"; a null
     * config is never limited.
     */
    public boolean canBaseConfigReqMaxNum(AdConfig mAdConfig) {
        if (mAdConfig != null) {
            String time = mAdConfig.timesLimit;
            if (!TextUtils.isEmpty(time)) {
                if (TextUtils.equals(time, "0,0,0,0")) {
                    return true;
                }
            } else {
                return true;
            }
            String[] split = time.split(",");
            if (split == null || split.length == 0) return true;
            for (int i = 0; i < 4 && i < split.length; i++) {
                int timeInt = NumberUtils.parseInt(split[i], 0);
                int count = getMaxNum(mAdConfig.adzType + "_" + mAdConfig.adzId + "_all_" + i);
                if (timeInt >= 1) {
                    if (count >= timeInt) {
                        return false;
                    }
                }
            }

        }

        return true;
    }


    /**
     * Flushes pending data first, then stops the scheduler and empties only the in-memory
     * counters; the stored values remain for the next initUtil.
     */
    public void clear() {
        //销毁
        PutData();

        ExecutorService countScheduled = mCountScheduled;
        if (countScheduled != null) {
            countScheduled.shutdownNow();
            mCountScheduled = null;
        }
        if (mSaveNumCount != null) {
            mSaveNumCount.clear();
        }
    }

    /**
     * Sets the counter to 0 whether or not it existed, and marks the map for writing on the next
     * tick.
     */
    public synchronized void clearNumCount(String key) {
        try {
            if (mSaveNumCount.containsKey(key)) {
                mSaveNumCount.put(key, 0);
            } else {
                mSaveNumCount.put(key, 0);
            }
        } catch (Exception e) {

        }
        mNeedWrite = true;
    }

    /**
     * Same lookup as getMaxNum, without the exception guard.
     */
    public int getNumCount(String key) {
        if (mSaveNumCount != null) {
            if (mSaveNumCount.containsKey(key)) {
                return mSaveNumCount.get(key);
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    public int getSavePlayTime() {
        return mSavePlayTime;
    }

    /**
     * Restores state from storage and starts the 10-second flush; the first PutData runs
     * immediately.
     */
    public void initUtil(Application application) {
        isResume = true;
        mSavePlayTime = getPlayTimeData();
        mSaveNumCount = getHashMapData();
        mDayTime = getDayTime();
        if (mCountScheduled == null) {
            mCountScheduled = Executors.newScheduledThreadPool(1);
        }

        mCountScheduled.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                PutData();
            }
        }, 0, 10, TimeUnit.SECONDS);
    }

    /**
     * pause and resume gate only play-time accrual; counters keep flushing.
     */
    public void pause() {
        isResume = false;
    }

    public void resume() {
        isResume = true;
    }

    /**
     * Increments a counter and starts an absent key at 1, e.g. two calls on "2_108_0" leave 2;
     * storage is updated on the next tick, not here.
     */
    public synchronized void setNumCount(String key) {
        try {
            if (mSaveNumCount.containsKey(key)) {
                int count = mSaveNumCount.get(key);
                count++;
                mSaveNumCount.put(key, count);
            } else {
                mSaveNumCount.put(key, 1);
            }

        } catch (Exception e) {

        }
        mNeedWrite = true;
    }
}
