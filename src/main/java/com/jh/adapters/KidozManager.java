package com.jh.adapters;

import android.app.Application;
import android.content.Context;

import com.jh.utils.AdLogger;
import com.kidoz.sdk.api.Kidoz;

/**
 * Starts the Kidoz SDK with the configured "publisherId,securityToken". Banners can only be
 * requested once isInit() is true; after that no start is made again.
 */
public class KidozManager extends AdsApp {
    private static KidozManager instance;

    private volatile boolean isInit = false;

    public static synchronized KidozManager getInstance() {
        if (instance == null) {
            instance = new KidozManager();
        }
        return instance;
    }

    public boolean isInit() {
        return isInit;
    }

    /**
     * listener, when given, hears the SDK's answer to this start.
     */
    public void initSDK(Context ctx, String adIdVals, final Kidoz.SDKEventListener listener) {
        if (isInit) {
            return;
        }
        String[] ids = adIdVals.split(",");
        if (ids.length < 2) {
            AdLogger.LogDByDebug("KidozManager initSDK needs publisherId,securityToken: " + adIdVals);
            return;
        }
        Kidoz.initialize(ctx.getApplicationContext(), ids[0], ids[1], new Kidoz.SDKEventListener() {
            @Override
            public void onInitSuccess() {
                isInit = true;
                if (listener != null) {
                    listener.onInitSuccess();
                }
            }

            @Override
            public void onInitError(String error) {
                AdLogger.LogDByDebug("KidozManager init fail " + error);
                if (listener != null) {
                    listener.onInitError(error);
                }
            }
        });
    }

    @Override
    public void initAdsSdk(Application application, String adIdVals) {
        initSDK(application, adIdVals, null);
    }
}
