package com.jh.controllers;

import android.content.Context;
import android.view.ViewGroup;

import adconfig.SplashConfig;
import listeners.SplashListener;

/**
 * The hot splash shown when the app comes back to the foreground; unlike the cold splash it loads
 * only when asked.
 */
public class HotSplashController extends SplashController {

    public HotSplashController(ViewGroup splashContainer, SplashConfig config, Context ctx, SplashListener listener) {
        super(splashContainer, config, ctx, listener, false);
    }
}
