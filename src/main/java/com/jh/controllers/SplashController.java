package com.jh.controllers;

import android.content.Context;
import android.view.ViewGroup;

import com.jh.adapters.BaseAdsAdapter;

import adconfig.AdPlatformConfig;
import adconfig.SplashConfig;
import listeners.SplashListener;

/**
 * The cold splash: it loads as soon as it is created. No splash adapter exists in this source, so
 * every platform is passed over and the listener hears no fill.
 */
public class SplashController extends BaseController {
    private final ViewGroup splashContainer;

    public SplashController(ViewGroup splashContainer, SplashConfig config, Context ctx, SplashListener listener) {
        this(splashContainer, config, ctx, listener, true);
    }

    SplashController(ViewGroup splashContainer, SplashConfig config, Context ctx, SplashListener listener, boolean loadNow) {
        super(config, ctx, listener);
        this.splashContainer = splashContainer;
        if (loadNow) {
            load();
        }
    }

    @Override
    protected BaseAdsAdapter newAdapter(int platFamily, AdPlatformConfig platConfig) {
        return null;
    }

    /** Finishes the splash's adapters and empties its container. */
    public void remove() {
        destroy();
        if (splashContainer != null) {
            splashContainer.removeAllViews();
        }
    }
}
