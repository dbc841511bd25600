package com.jh.adapters;

import android.app.Application;
import android.content.Context;

import com.adv.advanta.AdVantaSdk;
import com.jh.utils.AdLogger;

/**
 * Starts the AdVanta SDK. Once a start has succeeded, later callers are answered at once without
 * starting it again; until then each call asks the SDK and hears its answer.
 */
public class AdVantaManager extends AdsApp {
    private static AdVantaManager instance;

    private volatile String initKey;

    public static synchronized AdVantaManager getInstance() {
        if (instance == null) {
            instance = new AdVantaManager();
        }
        return instance;
    }

    public void initSDK(Context ctx, final String appKey, final AdVantaInitHelper.InitCallback callback) {
        if (initKey != null) {
            if (callback != null) {
                callback.onInitSucceed(initKey);
            }
            return;
        }
        AdLogger.LogDByDebug("AdVantaManager initSDK appKey " + appKey);
        AdVantaSdk.init(ctx.getApplicationContext(), appKey, new AdVantaSdk.InitListener() {
            @Override
            public void onInitSuccess() {
                initKey = appKey;
                if (callback != null) {
                    callback.onInitSucceed(appKey);
                }
            }

            @Override
            public void onInitFail(String msg) {
                AdLogger.LogDByDebug("AdVantaManager init fail " + msg);
                if (callback != null) {
                    callback.onInitFail(msg);
                }
            }
        });
    }

    /** The configured ids' first value is the SDK's app key, as the adapters use it. */
    @Override
    public void initAdsSdk(Application application, String adIdVals) {
        initSDK(application, adIdVals.split(",")[0], null);
    }
}
