package com.jh.controllers;

import android.content.Context;

import com.jh.adapters.AdVantaInterstitialAdapter;
import com.jh.adapters.BaseAdsAdapter;

import adconfig.AdPlatformConfig;
import adconfig.InterstitialConfig;
import listeners.InterstitialListener;

/**
 * An interstitial slot. The AdVanta platform (998) is the interstitial adapter in this source.
 */
public class InterstitialController extends BaseController {

    public InterstitialController(InterstitialConfig config, Context ctx, InterstitialListener listener) {
        super(config, ctx, listener);
    }

    @Override
    protected BaseAdsAdapter newAdapter(int platFamily, AdPlatformConfig platConfig) {
        if (platFamily == AdVantaInterstitialAdapter.ADPLAT_ID) {
            return new AdVantaInterstitialAdapter(ctx, (InterstitialConfig) adConfig, platConfig, this);
        }
        return null;
    }

    /** None of the interstitial adapters here lays out by orientation; the change is only logged. */
    public void onConfigChanged(int orientation) {
        log("onConfigChanged orientation " + orientation);
    }
}
