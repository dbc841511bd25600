/*
 * Starts the SDK when the process's Application is created, and tells the SDK when the app moves
 * between foreground and background by counting started activities. onCreate publishes this
 * instance through curApp and registers itself for activity callbacks. It then starts statistics,
 * online config, counters, the ad config and the ad SDKs in that order, with statistics and online
 * config sharing one single-thread executor. The started-activity count sets UserAppHelper's
 * background flag and pauses or resumes the counters and statistics.
 */
package com.common.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.jh.configmanager.ConfigManager;
import com.jh.manager.UnionAdsManager;
import com.jh.utils.NumCountManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.callback.CallbackHelper;
import app.stats.StatisticHelper;

/**
 * The host app's Application (the app declares it in its manifest, or extends it). onCreate starts
 * the SDK; the activity lifecycle tells the SDK when the app enters the foreground or background.
 */
public class UserApp extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Null until onCreate runs, so static helpers that reach the app through curApp() need
     * onCreate to have run first.
     */
    private static UserApp curApp;
    /**
     * Counts activities between onActivityStarted and onActivityStopped. A count is needed because
     * the next activity starts before the previous one stops: going from A to B runs 1, 2, 1, so
     * the app stays in the foreground.
     */
    private int startedActivities;

    public static UserApp curApp() {
        return curApp;
    }

    public static void LogD(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** The device IMEI, or "" when the app may not read it. */
    public static String getIMEI() {
        try {
            TelephonyManager telephony = (TelephonyManager) curApp.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = telephony.getImei();
            return imei == null ? "" : imei;
        } catch (RuntimeException notAllowed) {
            return "";
        }
    }

    public static String getAppType() {
        return ConfigHelper.getString("app_type", "");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the init calls below, so any of their code that uses curApp() sees this
        // instance.
        curApp = this;
        registerActivityLifecycleCallbacks(this);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        StatisticHelper.initApplication(this, executor);
        BaseActivityHelper.loadOnlineConfigParams(this, executor);
        NumCountManager.getInstance().initUtil(this);
        // The ad config is loaded and handed to the ads manager before the ad SDKs are started on
        // the next line.
        UnionAdsManager.getInstance().reSetConfig(ConfigManager.getInstance().loadConfig(this));
        UnionAdsManager.getInstance().initAdsSdk(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment compares the count from before this start, so only the first started
        // activity (0 to 1) marks the foreground.
        if (startedActivities++ == 0) {
            UserAppHelper.setBackground(false);
            NumCountManager.getInstance().resume();
            StatisticHelper.onAppForeground(activity);
            CallbackHelper.getInstance().onAppEnterForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pre-decrement acts only when the last started activity stops (1 to 0).
        if (--startedActivities == 0) {
            UserAppHelper.setBackground(true);
            NumCountManager.getInstance().pause();
            StatisticHelper.onAppBackground(activity);
            CallbackHelper.getInstance().onAppEnterBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
