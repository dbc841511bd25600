package com.jh.adapters;

import android.content.Context;

import adconfig.AdPlatformConfig;
import adconfig.InterstitialConfig;

/**
 * Base of the interstitial adapters (see BaseRequestAdapter).
 */
public abstract class BaseInterstitialAdapter extends BaseRequestAdapter<AdCallbacks.InterstitialCallbacks> {
    /** When the ad was shown; the close report sends the seconds it stayed on screen. */
    private long showTime;

    public BaseInterstitialAdapter(Context ctx, InterstitialConfig config, AdPlatformConfig platConfig,
                                   AdCallbacks.InterstitialCallbacks listener) {
        super(ctx, config, platConfig, listener);
    }

    @Override
    public void notifyShowAd() {
        showTime = System.currentTimeMillis();
        super.notifyShowAd();
    }

    public void notifyCloseAd() {
        reportIntersClose((int) ((System.currentTimeMillis() - showTime) / 1000));
        notifyClosed();
    }
}
