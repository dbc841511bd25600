package com.jh.adapters;

import android.content.Context;

import java.util.HashMap;

import com.jh.utils.ErrorRecorder;

import adconfig.AdConfig;
import adconfig.AdPlatformConfig;

/**
 * What the banner, interstitial and video adapter bases share. handle() starts one request under
 * the request timer; each notify* stops the timer, reports through BaseAdsAdapter and tells the
 * controller.
 */
public abstract class BaseRequestAdapter<L extends AdCallbacks.InterstitialCallbacks> extends BaseAdsAdapter {
    protected L coreListener;

    protected BaseRequestAdapter(Context ctx, AdConfig config, AdPlatformConfig platConfig, L listener) {
        this.ctx = ctx;
        this.adzConfig = config;
        this.adPlatConfig = platConfig;
        this.coreListener = listener;
    }

    /** Starts the platform's load; false when the request cannot be made. */
    public abstract boolean startRequestAd();

    /** Drops the platform's ad object. */
    public abstract void onFinishClearCache();

    /**
     * Starts a request timed by the platform's configured rotaTimeout (getRotaTimeOut), or by
     * reqOutTime where the config gives none. A refused start ends the request as failed, so the
     * controller hears onReceiveAdFailed before handle returns false.
     */
    @Override
    public boolean handle(int group) {
        isTimeOut = false;
        mState = STATE_REQUEST;
        startTimer(adPlatConfig.rotaTimeout > 0 ? getRotaTimeOut() : reqOutTime);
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
        notifyClickAd(null);
    }

    /** A click with extra keys for the click event (e.g. is_playable). */
    public void notifyClickAd(HashMap<String, Object> map) {
        stopTimer();
        reportClickAd(map);
        coreListener.onClickAd(this);
    }

    /** The ad was closed: new event 4 ("dbt_ad_close"), and the controller hears onCloseAd. */
    protected void notifyClosed() {
        stopTimer();
        adsOnNewEvent(4);
        coreListener.onCloseAd(this);
    }

    @Override
    public void finish() {
        stopTimer();
        onFinishClearCache();
    }

    // Banners and interstitials have nothing to hold while the activity pauses; videos override.
    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }
}
