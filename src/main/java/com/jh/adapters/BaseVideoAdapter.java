package com.jh.adapters;

import android.content.Context;

import adconfig.AdPlatformConfig;
import adconfig.VideoConfig;

/**
 * Base of the rewarded-video adapters (see BaseRequestAdapter). A video's show is its start
 * (notifyVideoStarted), which arms the click and completion reports.
 */
public abstract class BaseVideoAdapter extends BaseRequestAdapter<AdCallbacks.VideoCallbacks> {

    public BaseVideoAdapter(Context ctx, VideoConfig config, AdPlatformConfig platConfig,
                            AdCallbacks.VideoCallbacks listener) {
        super(ctx, config, platConfig, listener);
    }

    /** The video began to play: reported as the show; the controller hears onVideoStarted. */
    public void notifyVideoStarted() {
        stopTimer();
        reportShowAd("", adzConfig.adzType);
        coreListener.onVideoStarted(this);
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
        notifyClosed();
    }
}
