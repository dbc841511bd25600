package com.jh.adapters;

import android.content.Context;

import java.util.HashMap;

import com.jh.utils.ErrorRecorder;

import adconfig.AdPlatformConfig;
import adconfig.VideoConfig;

/**
 * Base of the rewarded-video adapters. handle() starts one request under the request timer; each
 * notify* stops the timer, reports through BaseAdsAdapter and tells the controller. A video's show
 * is its start (notifyVideoStarted), which arms the click and completion reports.
 */
public abstract class BaseVideoAdapter extends BaseAdsAdapter {
    protected AdCallbacks.VideoCallbacks coreListener;

    public BaseVideoAdapter(Context ctx, VideoConfig config, AdPlatformConfig platConfig,
                            AdCallbacks.VideoCallbacks listener) {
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

    /** The video began to play: reported as the show; the controller hears onVideoStarted. */
    public void notifyVideoStarted() {
        stopTimer();
        reportShowAd("", adzConfig.adzType);
        coreListener.onVideoStarted(this);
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

    public void notifyVideoCompleted() {
        stopTimer();
        reportVideoCompletedAd();
        coreListener.onVideoCompleted(this);
    }

    public void notifyVideoRewarded(String reward) {
        stopTimer();
        coreListener.onVideoRewarded(this, reward);
    }

    public void notifyCloseVideoAd() {
        stopTimer();
        adsOnNewEvent(4);
        coreListener.onCloseAd(this);
    }

    @Override
    public void finish() {
        stopTimer();
        onFinishClearCache();
    }
}
