package com.jh.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jh.utils.ErrorRecorder;

import adconfig.AdPlatformConfig;
import adconfig.BannerConfigRequest;

/**
 * Base of the banner adapters. The controller's container (parentView) receives the banner view
 * through addAdView. handle() starts one request under the request timer; each notify* stops the
 * timer, reports through BaseAdsAdapter and tells the controller.
 */
public abstract class BaseBannerAdapter extends BaseAdsAdapter {
    protected AdCallbacks.BannerCallbacks coreListener;
    protected ViewGroup rootView;

    public BaseBannerAdapter(ViewGroup parentView, Context ctx, BannerConfigRequest config,
                             AdPlatformConfig platConfig, AdCallbacks.BannerCallbacks listener) {
        this.rootView = parentView;
        this.ctx = ctx;
        this.adzConfig = config;
        this.adPlatConfig = platConfig;
        this.coreListener = listener;
    }

    /** Starts the platform's load; false when the request cannot be made. */
    public abstract boolean startRequestAd();

    /** Drops the platform's banner view. */
    public abstract void onFinishClearCache();

    /**
     * Starts a request timed by reqOutTime. A refused start ends the request as failed, so the
     * controller hears onReceiveAdFailed before handle returns false.
     */
    @Override
    public boolean handle(int group) {
        isTimeOut = false;
        mState = STATE_REQUEST;
        startTimer();
        reportRequestAd();
        if (startRequestAd()) {
            return true;
        }
        notifyRequestAdFail("startRequestAd fail");
        return false;
    }

    /**
     * Ends the running request once: a second answer, or a fill after the timeout, is refused.
     */
    private synchronized boolean endRequest(int state) {
        if (mState != STATE_REQUEST || (state == STATE_SUCCESS && isTimeOut)) {
            return false;
        }
        mState = state;
        return true;
    }

    /** Puts the banner into the container; a banner that filled after the timeout stays out. */
    protected void addAdView(View view) {
        if (isTimeOut) {
            return;
        }
        rootView.addView(view);
    }

    /** A timed-out banner is dropped, so its late load shows nothing. */
    @Override
    public void requestTimeOut() {
        finish();
    }

    @Override
    public void notifyRequestAdSuccess() {
        if (!endRequest(STATE_SUCCESS)) {
            return;
        }
        stopTimer();
        reportRequestAdScucess();
        coreListener.onReceiveAdSuccess(this);
    }

    @Override
    public void notifyRequestAdFail(String msg) {
        if (!endRequest(STATE_FAIL)) {
            return;
        }
        stopTimer();
        ErrorRecorder.getInstance().recordError(adPlatConfig.platId, msg);
        reportRequestAdFail(msg);
        coreListener.onReceiveAdFailed(this, msg);
    }

    @Override
    public void notifyShowAd() {
        stopTimer();
        reportShowAd("", adzConfig.adzType);
        coreListener.onShowAd(this);
    }

    @Override
    public void notifyShowAdError(int errorCode, String errorInfo) {
        stopTimer();
        ErrorRecorder.getInstance().recordError(adPlatConfig.platId, errorInfo);
        reportShowAdError(errorCode, errorInfo);
        coreListener.onShowAdError(this, errorInfo);
    }

    @Override
    public void notifyClickAd() {
        stopTimer();
        reportClickAd();
        coreListener.onClickAd(this);
    }

    public void notifyCloseAd() {
        stopTimer();
        adsOnNewEvent(4);
        coreListener.onCloseAd(this);
    }

    @Override
    public void finish() {
        stopTimer();
        onFinishClearCache();
    }

    // The banner view has no play state to hold while the activity pauses.
    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }
}
