package com.jh.controllers;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.jh.adapters.AdCallbacks;
import com.jh.adapters.BaseAdsAdapter;
import com.jh.adapters.KidozBannerAdapter;

import adconfig.AdPlatformConfig;
import adconfig.BannerConfigRequest;
import listeners.BannerListener;

/**
 * The banner slot. Its view is a container the banner adapters (Kidoz, 339) add their ad views
 * into; the manager places that container on screen.
 */
public class BannerController extends BaseController implements AdCallbacks.BannerCallbacks {
    private final FrameLayout adView;
    private boolean showing;

    public BannerController(BannerConfigRequest config, Context ctx, BannerListener listener) {
        super(config, ctx, listener);
        adView = new FrameLayout(ctx);
    }

    @Override
    protected BaseAdsAdapter newAdapter(int platFamily, AdPlatformConfig platConfig) {
        if (platFamily == KidozBannerAdapter.ADPLAT_ID) {
            return new KidozBannerAdapter(adView, ctx, (BannerConfigRequest) adConfig, platConfig, this);
        }
        return null;
    }

    public View getAdView() {
        return adView;
    }

    @Override
    public void show() {
        show(false);
    }

    /**
     * Shows the banner, loading one when none is there. With isHideByAppear the container stays
     * hidden until an ad has filled it; otherwise it is visible at once.
     */
    public void show(boolean isHideByAppear) {
        showing = true;
        if (loadedAdapter != null) {
            adView.setVisibility(View.VISIBLE);
            return;
        }
        adView.setVisibility(isHideByAppear ? View.GONE : View.VISIBLE);
        load();
    }

    @Override
    public void onReceiveAdSuccess(BaseAdsAdapter adapter) {
        super.onReceiveAdSuccess(adapter);
        if (showing && loadedAdapter == adapter) {
            adView.setVisibility(View.VISIBLE);
        }
    }

    /** Hides the banner and finishes its adapters; the next show loads a new one. */
    public void close() {
        showing = false;
        adView.setVisibility(View.GONE);
        destroy();
        adView.removeAllViews();
    }
}
