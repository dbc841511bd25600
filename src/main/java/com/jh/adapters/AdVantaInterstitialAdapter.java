/*
 * Adapts the AdVanta interstitial SDK to the BaseInterstitialAdapter contract. startRequestAd
 * checks the configured ids and the host Activity, then has AdVantaManager initialise the SDK; the
 * init callback creates the AdVantaIntAd object once and loads it. Load, show, click and playable
 * events then arrive on the shared adListener, which turns them into the inherited notify calls.
 * The ad object is the only state kept between requests, and it lives until onFinishClearCache
 * destroys it.
 */
package com.jh.adapters;

import adconfig.AdPlatformConfig;
import adconfig.InterstitialConfig;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.adv.advanta.ad.interstitial.AdVantaIntAd;
import com.adv.advanta.listener.AdVantaAdListener;
import com.jh.utils.AdLogger;

import java.util.HashMap;

public class AdVantaInterstitialAdapter extends BaseInterstitialAdapter {

    /**
     * The same value is declared by AdVantaVideoAdapter.
     */
    public static final int ADPLAT_ID = 998;
    /**
     * Created on the first successful SDK init and reused by later requests. onFinishClearCache
     * destroys it and sets it back to null.
     */
    private AdVantaIntAd instertitial;

    public AdVantaInterstitialAdapter(Context ctx, InterstitialConfig adzConfig,
            AdPlatformConfig adPlatConfig,
            AdCallbacks.InterstitialCallbacks adapterListener) {
        super(ctx, adzConfig, adPlatConfig, adapterListener);
    }

    private void log(String msg) {
        AdLogger.LogDByDebug(adPlatConfig.platId + "------AdVanta Interstitial "+ msg);
    }

    @Override
    public boolean isLoaded() {
        // Before any request has reached a successful init there is no ad object, so this reports
        // not loaded.
        if (instertitial != null) {
            return instertitial.isLoad();
        }else {
            return false;
        }
    }

    @Override
    public void onFinishClearCache() {
        // Setting the field to null makes the next successful init build a fresh AdVantaIntAd
        // instead of reusing the destroyed one.
        if (instertitial != null) {
            instertitial.destroy();
            instertitial = null;
        }
    }

    @Override
    public void requestTimeOut() {
    }

    @Override
    public double getSDKPrice() {

        // The SDK's own price is used only when it is positive. For example, if getAdPrice returns
        // 0, the configured adPlatConfig.price is returned instead.
        if (instertitial != null && instertitial.getAdPrice() > 0) {
            return instertitial.getAdPrice();
        }
        return adPlatConfig.price;
    }

    @Override
    public boolean startRequestAd() {
        String adIds = adPlatConfig.adIdVals;
        // Only the first comma-separated entry is used as the AdVanta id. For example, "abc,def"
        // loads "abc".
        final String[] advantaAdIds = adIds.split(",");
        log(" 广告开始 adIdVals "+ adPlatConfig.adIdVals);
        // Ids left over from the previous request are cleared before a new load starts, so they
        // cannot be attributed to this one.
        setCreativeId("");
        setAdvantaAdId("");
        setFailAdvantaCreativeId("");
        // An empty config gives [""] and a leading comma gives an empty first entry; both refuse
        // the request.
        if (advantaAdIds.length < 1 || TextUtils.isEmpty(advantaAdIds[0])) {
            return false;
        }

        // ctx is cast to Activity. The request is refused once that Activity is finishing.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // Returning true only means the request was started. The outcome comes later, through
        // adListener or onInitFail.
        AdVantaManager.getInstance().initSDK(ctx, advantaAdIds[0], new AdVantaInitHelper.InitCallback() {
            @Override
            public void onInitSucceed(Object o) {
                log("");
                if (instertitial == null) {
                    instertitial = new AdVantaIntAd(ctx, adzConfig.adzCode, adzConfig.adzType, adListener);
                }
                instertitial.load(advantaAdIds[0]);
            }
            @Override
            public void onInitFail(Object o) {
                // String.valueOf turns a null init result into the text "null" rather than
                // failing.
                notifyRequestAdFail(String.valueOf(o));
            }
        });
        return true;
    }

    @Override
    public void startShowAd() {
        // Showing is skipped silently when the Activity is gone, and in that case no show error is
        // reported.
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (instertitial != null)
                        instertitial.show((Activity) ctx);
                }
            });
        }
    }

    /**
     * Passed to every AdVantaIntAd this adapter creates, so all of its SDK events are routed
     * through these callbacks.
     */
    AdVantaAdListener adListener = new AdVantaAdListener() {
        @Override
        public void onAdClick() {
            notifyClickAd();
        }

        @Override
        public void onAdClose() {
            notifyCloseAd();
        }

        @Override
        public void onAdCreativeId(String advantaOid, String advantaAid) {
            // Stores both ids on the adapter so they can be read after the load completes.
            setCreativeId(advantaOid);
            setAdvantaAdId(advantaAid);
        }

        @Override
        public void onAdLoadFailure(String s) {
            // A result that arrives after the inherited isTimeOut flag is set is dropped, so
            // nothing is reported for a request that has already timed out.
            if (isTimeOut) {
                return;
            }
            if (ctx != null && !((Activity) ctx).isFinishing()) {
                log("请求失败 " + s);
                notifyRequestAdFail(s);
            }
        }

        @Override
        public void onAdLoadSuccess() {
            if (isTimeOut) {
                return;
            }
            if (ctx != null && !((Activity) ctx).isFinishing()) {
                log("请求成功  ");
                notifyRequestAdSuccess();
            }
        }

        @Override
        public void onAdPlay() {
            log(" onAdPlay ");
            // The start of a playable ad is reported as a click carrying is_playable=1.
            HashMap<String, Object> kv = new HashMap<>();
            kv.put("is_playable", 1);
            notifyClickAd(kv);
        }

        @Override
        public void onAdShow(boolean b, String s) {
            // The install flag and the error text are stored before notifyShowAd is called, so
            // they are already set when the show is reported.
            setCanOnlineInstall(b);
            setShowErrorMsg(s);
            notifyShowAd();
        }

        @Override
        public void onAdShowFailure(String s) {
            // The SDK supplies only a message, so 0 is passed as the error code.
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
            // true is mapped to "win" and false to "lose". The event is sent as a click with the
            // same is_playable marker used by onAdPlay.
            kv.put("playable_level_complete",b? "win": "lose");
            kv.put("is_playable", 1);
            notifyClickAd(kv);
        }
    };
}
