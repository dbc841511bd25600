package com.jh.controllers;

import android.content.Context;

import com.jh.adapters.BaseAdsAdapter;

import adconfig.AdPlatformConfig;
import adconfig.IconConfig;
import listeners.IconListener;

/**
 * The icon slot. No icon adapter exists in this source, so a load ends in no fill.
 */
public class IconController extends BaseController {
    public IconController(IconConfig config, Context ctx, IconListener listener) {
        super(config, ctx, listener);
    }

    @Override
    protected BaseAdsAdapter newAdapter(int platFamily, AdPlatformConfig platConfig) {
        return null;
    }

    /** No icon adapter here lays out by orientation; the change is only logged. */
    public void onConfigChanged(int orientation) {
        log("onConfigChanged orientation " + orientation);
    }

    /** The game reports a click on an icon ad. */
    public void reportIconClick() {
        reportSlotEvent("icon_click");
    }
}
