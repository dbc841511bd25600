package com.jh.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adconfig.AdPlatformConfig;
import adconfig.BannerConfigRequest;

/**
 * Base of the banner adapters (see BaseRequestAdapter). The controller's container (parentView)
 * receives the banner view through addAdView.
 */
public abstract class BaseBannerAdapter extends BaseRequestAdapter<AdCallbacks.BannerCallbacks> {
    protected ViewGroup rootView;

    public BaseBannerAdapter(ViewGroup parentView, Context ctx, BannerConfigRequest config,
                             AdPlatformConfig platConfig, AdCallbacks.BannerCallbacks listener) {
        super(ctx, config, platConfig, listener);
        this.rootView = parentView;
    }

    /**
     * Puts the banner into the container in place of the one there; a banner that filled after
     * the timeout stays out.
     */
    protected void addAdView(View view) {
        if (isTimeOut) {
            return;
        }
        rootView.removeAllViews();
        rootView.addView(view);
    }

    /** A timed-out banner is dropped, so its late load shows nothing. */
    @Override
    public void requestTimeOut() {
        finish();
    }

    public void notifyCloseAd() {
        notifyClosed();
    }
}
