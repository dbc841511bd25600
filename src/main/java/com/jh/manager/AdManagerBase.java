/*
 * Declares every call a game makes on the ads: for each slot (splash, hot splash, banner,
 * interstitial, game-play interstitial, video, insert video, custom video, icon), an init, load,
 * ready and show call and any game reports. It also declares the activity lifecycle hooks to pass
 * on. Only reSetConfig has a body here; all the rest is left to the subclass.
 */
package com.jh.manager;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.ViewGroup;

import com.jh.sdk.SdkConfig;

import java.util.Map;

import adconfig.AdConfig;
import adconfig.BannerConfigRequest;
import adconfig.IconConfig;
import adconfig.InterstitialConfig;
import adconfig.SplashConfig;
import adconfig.VideoConfig;
import listeners.BannerListener;
import listeners.IconListener;
import listeners.InterstitialListener;
import listeners.SplashListener;
import listeners.VideoListener;

/**
 * The calls a game makes on the ad slots. UnionAdsManager implements them; this base only keeps
 * the zone configs in SdkConfig, where the slots look their config up.
 */
public abstract class AdManagerBase {

    public abstract void StarActPause();

    public abstract void StarActResume();

    public abstract void hiddenBanner();

    public abstract void initAdsSdk(Application application);

    public abstract void initSplashSdk(Application application);

    /**
     * HotSplashController loads only when asked, while the SplashController made through its
     * public constructor loads as soon as it is built.
     */
    public abstract void initAndLoadHotSplash(ViewGroup splashContainer, SplashConfig sdkPameras, Context mContext, SplashListener splashListener);

    public abstract void initSplash(ViewGroup splashContainer, SplashConfig sdkPameras, Context mContext, SplashListener splashListener);

    public abstract void initBanner(BannerConfigRequest sdkPameras, Context mContext, BannerListener bannerListener);

    public abstract void initInterstitial(InterstitialConfig sdkPameras, Context mContext, InterstitialListener interstitialListener);

    public abstract void initGamePlayInterstitial(InterstitialConfig sdkPameras, Context mContext, InterstitialListener interstitialListener);

    public abstract void initVideo(VideoConfig sdkPameras, Context mContext, VideoListener videoListener);

    public abstract void initInsertVideo(VideoConfig sdkPameras, Context mContext, VideoListener videoListener);

    public abstract void initCustomVideo(VideoConfig sdkPameras, Context mContext, VideoListener videoListener);

    public abstract void initIcon(IconConfig sdkPameras, Context mContext, IconListener iconListener);

    public abstract boolean isCustomVideoReady();

    /**
     * The slot controllers shown take no placement when they check or show an ad, so what
     * placementId selects is left to the subclass.
     */
    public abstract boolean isGamePlayInterstitialReady(String placementId);

    public abstract boolean isIconReady();

    public abstract boolean isInsertVideoReady();

    public abstract boolean isInterstitialReady(String placementId);

    public abstract boolean isVideoReady();

    public abstract void loadBanner();

    public abstract void loadCustomVideo();

    public abstract void loadGamePlayInterstitial();

    public abstract void loadIconAds();

    public abstract void loadInsertVideo();

    public abstract void loadInterstitial();

    public abstract void loadVideo();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * BaseController.onBackPressed asks every adapter of its slot and is true when any of them
     * handled the press.
     */
    public abstract boolean onBackPressed();

    /**
     * The interstitial and icon controllers each take an orientation int for this and only log it.
     */
    public abstract void onConfigurationChanged(Context context, Configuration newConfig);

    public abstract void pause(Context context);

    public abstract void resume(Context context);

    public abstract void stop(Context context);

    public abstract void removeSplash(Context context);

    /**
     * Hands the zone configs (key: zone code) to SdkConfig, which the get*Config lookups read.
     */
    public void reSetConfig(Map<String, AdConfig> configs) {
        // The map is keyed by zone code and is passed on as given.
        SdkConfig.getInstance().setAdConfigs(configs);
    }

    /**
     * These are reports the game makes itself; the video and icon controllers send theirs through
     * reportSlotEvent as events such as "video_back". A slot with no config drops the report.
     */
    public abstract void reportCustomVideoBack();

    public abstract void reportCustomVideoClick();

    public abstract void reportCustomVideoRequest();

    public abstract void reportIconClick();

    public abstract void reportInsertVideoBack();

    public abstract void reportInsertVideoClick();

    public abstract void reportInsertVideoRequest();

    public abstract void reportVideoBack();

    public abstract void reportVideoClick();

    public abstract void reportVideoRequest();

    public abstract void showBanner(int bannerPos);

    /**
     * When isHideByAppear is true, BannerController.show keeps its container GONE until an ad has
     * filled it, so no empty banner area shows.
     */
    public abstract void showBanner(int bannerPos, boolean isHideByAppear);

    public abstract void showBanner(int bannerPos, boolean isHideByAppear, int bottomMargin);

    public abstract void showCustomVideo();

    public abstract void showGamePlayInterstitial(String placementId);

    public abstract boolean showHotSplash();

    public abstract void showIconAds();

    public abstract void showInsertVideo();

    public abstract void showInterstitial(String placementId);

    public abstract void showSplash();

    public abstract void showVideo(String placementId);
}
