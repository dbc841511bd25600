/*
 * All state lives on the singleton and is reached through mInstance. changeReportType is the
 * single entry point: it stops the old timer and reports the open interval for the outgoing type.
 * It then either parks in a paused state or starts a new timer for the new type.
 * reportAdAndGameTime sends each chunk twice, once as a query string through SdkReporter and once
 * as a parameter map through SdkEventReporter.
 */
package com.jh.utils;

import com.common.common.UserAppHelper;
import com.common.common.utils.NumberUtils;
import com.jh.sdk.SdkEventReporter;
import com.jh.sdk.SdkReporter;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Reports time spent in the current type in chunks. A timer sends one chunk every reportTimeSpace
 * seconds, and each type change sends the seconds since the last tick.
 */
public class PlayTimeReporter {
    private static volatile PlayTimeReporter mInstance;
    private ScheduledExecutorService mServiceTimer = null;
    private int reportTimeSpace = REPORT__DEFAULT_TIME_SPACE;
    /**
     * Start of the interval not yet reported; every type change and every tick resets it, so a
     * change reports only the seconds since the last tick.
     */
    private long startTime = 0;
    private int preTimeType = 0;
    private int currentType = 0;
    /**
     * True after a pause, so that the next change does not report the time spent paused.
     */
    private boolean isHome = false;

    private static final int REPORT__DEFAULT_TIME_SPACE = 20;

    public static PlayTimeReporter getInstance() {
        if(mInstance == null) {
            synchronized (PlayTimeReporter.class) {
                if(mInstance == null) {
                    mInstance = new PlayTimeReporter();
                }
            }
        }
        return mInstance;
    }

    private void initConfig() {
    }

    private int getDiffSpaceTime() {
        long endTime = System.currentTimeMillis();
        // Whole seconds since startTime, truncated, e.g. 7900 ms gives 7.
        return NumberUtils.toInt((endTime - mInstance.startTime) / 1000);
    }

    private void shutDownTimer() {
        if(mInstance.mServiceTimer != null && !mInstance.mServiceTimer.isShutdown()) {
            mInstance.mServiceTimer.shutdownNow();
            mInstance.mServiceTimer = null;
        }
    }

    public synchronized void changeReportType(int type, boolean isPause) {
        shutDownTimer();
        // Type -1 and the paused state report nothing; on the very first call startTime is 0, so
        // the gap is far above 22 and is dropped.
        if(mInstance.currentType != -1 && mInstance.isHome == false) {
            reportAdAndGameTime(mInstance.currentType, getDiffSpaceTime());
        }
        mInstance.startTime = System.currentTimeMillis();
        if(isPause) {
            mInstance.isHome = true;
            return;
        }
        mInstance.preTimeType = mInstance.currentType;
        mInstance.currentType = type;
        mInstance.isHome = false;
        mInstance.mServiceTimer = Executors.newScheduledThreadPool(1);
        // Types 1 and 3 tick every 8 seconds and all others every 20; both values fall inside the
        // 1 to 22 second window that reportAdAndGameTime accepts.
        mInstance.reportTimeSpace = REPORT__DEFAULT_TIME_SPACE;
        if(mInstance.currentType == 1 || mInstance.currentType == 3) {
            mInstance.reportTimeSpace = 8;
        }
        mInstance.mServiceTimer.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // The tick resets startTime even while the app is in the background, so background
                // time is neither sent by the tick nor picked up by the next change.
                mInstance.startTime = System.currentTimeMillis();
                if(UserAppHelper.isBackground()) {
                    return;
                }
                reportAdAndGameTime(mInstance.currentType, reportTimeSpace);
            }
        }, reportTimeSpace, reportTimeSpace, TimeUnit.SECONDS);

    }

    private void reportAdAndGameTime(int type, int gapTime) {
        // Gaps under 1 second or over 22 are not sent, e.g. a 25-second gap at a type change.
        if(gapTime < 1 || gapTime > 22) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("adzType", 1);
        params.put("platformId", 0);
        params.put("adzId", "1");
        params.put("setId", 0);
        params.put("flowGroupId", 0);
        params.put("rotaId", 0);
        params.put("sdkVer", 1.12);
        params.put("device_memory_size", AppInfoHelper.getDevMemory());
        params.put("day_of_week", AppInfoHelper.getDayOfWeek());
        params.put("life_first", AppInfoHelper.isNewUser());
        params.put("error_msg", ErrorRecorder.getInstance().getErrorMsgJson());
        String paramString = SdkReporter.getInstance().getParam(params) + "&timeType="+type+"&adsTime="+gapTime;
        paramString = paramString + "&upType=" + 20;
        SdkReporter.getInstance().reportSever(paramString);

        // These three keys are added after the query string is built, so both channels carry them,
        // while utmSourceType goes only to the event map.
        params.put("timeType",type);
        params.put("adsTime",gapTime);
        params.put("upType", 20);
        AppInfoHelper.putApiSourceMessage(params);
        SdkEventReporter.getInstance().reportEventSever(params);
    }

}
