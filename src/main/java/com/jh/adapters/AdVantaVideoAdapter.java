/*
 * Adapts the AdVanta rewarded-video SDK to the BaseVideoAdapter contract. A request validates the
 * first configured id and the host Activity, then asks AdVantaManager to initialise the SDK. On
 * success it lazily builds one AdVantaVideoAd and loads it. The SDK's events come back through
 * adListener and are mapped onto the inherited video notifications, where completing the ad counts
 * as both completed and rewarded. The video object stays alive across requests until
 * onFinishClearCache destroys it.
 */
package com.jh.adapters;

import adconfig.AdPlatformConfig;
import adconfig.VideoConfig;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.adv.advanta.ad.video.AdVantaVideoAd;
import com.adv.advanta.listener.AdVantaAdListener;
import com.jh.utils.AdLogger;

import java.util.HashMap;

public class AdVantaVideoAdapter extends BaseVideoAdapter {

    /**
     * Matches the id declared by AdVantaInterstitialAdapter.
     */
    public static final int ADPLAT_ID = 998;

    /**
     * Built lazily inside the init callback and kept until onFinishClearCache.
     */
    private AdVantaVideoAd mVideoView;

    public AdVantaVideoAdapter(Context ctx, VideoConfig adzConfig,
            AdPlatformConfig adPlatConfig,
            AdCallbacks.VideoCallbacks adapterListener) {
        super(ctx, adzConfig, adPlatConfig, adapterListener);
    }

    private void log(String msg) {
        AdLogger.LogDByDebug(adPlatConfig.platId + "------AdVanta Video "+ msg);
    }

    @Override
    public boolean isLoaded() {
        // Reports not loaded until a video object exists.
        if (mVideoView != null) {
            return mVideoView.isLoad();
        } else {
            return false;
        }
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache ");
        // Setting the field to null makes the next successful init construct a new AdVantaVideoAd.
        if (mVideoView != null) {
            mVideoView.destroy();
            mVideoView = null;
        }
    }

    /**
     * Lifecycle events are not forwarded to the AdVanta video object.
     */
    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * Nothing is cancelled here. Late load results are discarded by the isTimeOut checks in
     * adListener instead.
     */
    @Override
    public void requestTimeOut() {
    }

    @Override
    public double getSDKPrice() {
        // A positive SDK price takes priority over the configured one. With getAdPrice returning
        // 0, adPlatConfig.price is used.
        if (mVideoView != null && mVideoView.getAdPrice() > 0) {
            return mVideoView.getAdPrice();
        }
        return adPlatConfig.price;
    }

    @Override
    public boolean startRequestAd() {
        // Creative ids from an earlier request are reset first, so this happens even when
        // validation below refuses the request.
        setCreativeId("");
        setAdvantaAdId("");
        setFailAdvantaCreativeId("");
        String adIds = adPlatConfig.adIdVals;
        // Only index 0 is used. "" or ",x" gives an empty first entry, and the method then falls
        // through to return false.
        final String[] advantaAdIds = adIds.split(",");
        log(" 广告开始 adIdVals "+ adPlatConfig.adIdVals);
        if (advantaAdIds.length >= 1 && !TextUtils.isEmpty(advantaAdIds[0])) {
            if (ctx != null && !((Activity) ctx).isFinishing()) {
                // ctx must be an Activity that is not finishing. The callback decides between
                // loading and reporting a failure.
                AdVantaManager.getInstance().initSDK(ctx, advantaAdIds[0], new AdVantaInitHelper.InitCallback() {
                    @Override
                    public void onInitSucceed(Object result) {
                        log(" onInitSucceed ");
                        if (mVideoView == null) {
                            mVideoView = new AdVantaVideoAd(ctx, adzConfig.adzCode, adzConfig.adzType, adListener);
                        }
                        // Each request calls load again on the same reused object.
                        mVideoView.load(advantaAdIds[0]);
                    }
                    @Override
                    public void onInitFail(Object result) {
                        // String.valueOf turns a null init result into the text "null".
                        notifyRequestAdFail(String.valueOf(result));
                    }
                });
                // Returns true as soon as init has been handed the callback, before the ad has
                // loaded.
                return true;
            }
        }
        return false;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        // show runs on the UI thread. If the Activity is gone, nothing is shown and nothing is
        // reported.
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mVideoView != null) {
                        mVideoView.show((Activity)ctx);
                    }
                }
            });
        }
    }

    /**
     * Given to each AdVantaVideoAd this adapter builds, so every SDK event for it arrives here.
     */
    AdVantaAdListener adListener = new AdVantaAdListener() {
        @Override
        public void onAdClick() {
            log(" 点击  ");
            notifyClickAd();
        }

        @Override
        public void onAdClose() {
            notifyCloseVideoAd();
        }

        @Override
        public void onAdCompleted() {
            // Completing the video both marks completion and grants the reward, with an empty
            // reward string. The order is completed first, then rewarded.
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }

        @Override
        public void onAdCreativeId(String advantaOid, String advantaAid) {
            setCreativeId(advantaOid);
            setAdvantaAdId(advantaAid);
        }

        @Override
        public void onAdLoadFailure(String s) {
            if (isTimeOut) {
                return;
            }
            if (ctx != null && !((Activity) ctx).isFinishing()) {
                log(" 请求失败 " + s);
                notifyRequestAdFail(s);
            }
        }

        @Override
        public void onAdLoadSuccess() {
            // The timeout state is logged before the check, so even discarded successes leave a
            // trace in the log.
            log(" 请求成功  isTimeOut "+ isTimeOut);
            if (isTimeOut) {
                return;
            }
            if (ctx != null && !((Activity) ctx).isFinishing()) {
                notifyRequestAdSuccess();
            }
        }

        @Override
        public void onAdPlay() {
            log(" onAdPlay ");
            HashMap<String, Object> kv = new HashMap<>();
            kv.put("is_playable", 1);
            // Starting a playable ad is reported as a click tagged is_playable=1.
            notifyClickAd(kv);
        }

        @Override
        public void onAdShow(boolean b, String s) {
            log(" 展示视频  ");
            // Both values are stored before notifyVideoStarted, so listeners reacting to the start
            // can already read them.
            setCanOnlineInstall(b);
            setShowErrorMsg(s);
            notifyVideoStarted();
        }

        @Override
        public void onAdShowFailure(String s) {
            // The SDK gives only a message, so the code is fixed at 0.
            notifyShowAdError(0, s);
        }

        @Override
        public void onFailAdvantaCreativeId(String s) {
            setFailAdvantaCreativeId(s);
        }

        @Override
        public void onPlayChallengeStarted() {
            log(" onPlayChallengeStarted ");
            adsOnNewPlayableFirstTouchEvent();
        }

        @Override
        public void onPlayEndCardShown(boolean b) {
            log(" onPlayEndCardShown ");
            HashMap<String, Object> kv = new HashMap<>();
            // true becomes "win" and false becomes "lose". It is sent as a click, together with
            // is_playable=1.
            kv.put("playable_level_complete",b? "win": "lose");
            kv.put("is_playable", 1);
            notifyClickAd(kv);
        }
    };
}
