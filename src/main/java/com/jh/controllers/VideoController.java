package com.jh.controllers;

import android.content.Context;

import com.jh.adapters.AdCallbacks;
import com.jh.adapters.AdVantaVideoAdapter;
import com.jh.adapters.ApiVideoAdapter;
import com.jh.adapters.BaseAdsAdapter;

import adconfig.AdPlatformConfig;
import adconfig.VideoConfig;
import listeners.VideoListener;

/**
 * A rewarded-video slot. Video adapters here: AdVanta (998) and the API videos (521, 528, 532).
 */
public class VideoController extends BaseController implements AdCallbacks.VideoCallbacks {
    private final VideoListener videoListener;

    public VideoController(VideoConfig config, Context ctx, VideoListener listener) {
        super(config, ctx, listener);
        videoListener = listener;
    }

    @Override
    protected BaseAdsAdapter newAdapter(int platFamily, AdPlatformConfig platConfig) {
        if (platFamily == AdVantaVideoAdapter.ADPLAT_ID) {
            return new AdVantaVideoAdapter(ctx, (VideoConfig) adConfig, platConfig, this);
        }
        if (platFamily == 521 || platFamily == 528 || platFamily == 532) {
            return new ApiVideoAdapter(ctx, (VideoConfig) adConfig, platConfig, this);
        }
        return null;
    }

    /** The video start is the video's show. */
    @Override
    public void onVideoStarted(BaseAdsAdapter adapter) {
        onShowAd(adapter);
        if (videoListener != null) {
            videoListener.onVideoStarted();
        }
    }

    @Override
    public void onVideoCompleted(BaseAdsAdapter adapter) {
        if (videoListener != null) {
            videoListener.onVideoCompleted();
        }
    }

    @Override
    public void onVideoRewarded(BaseAdsAdapter adapter, String reward) {
        if (videoListener != null) {
            videoListener.onVideoRewarded(reward);
        }
    }

    /** The game reports that the player came back from the video. */
    public void reportVideoBack() {
        reportSlotEvent("video_back");
    }

    /** The game reports a click on its video button. */
    public void reportVideoClick() {
        reportSlotEvent("video_click");
    }

    /** The game reports that it asked for a video. */
    public void reportVideoRequest() {
        reportSlotEvent("video_request");
    }
}
