/*
 * Routes every ad format through one shared manager. Each init method builds a controller for one
 * format and keeps it in a field. The load, readiness, show and report methods forward to that
 * controller only when the field is set; otherwise they log an error or return false. Lifecycle
 * callbacks such as pause, resume, back press, activity result and configuration change go out to
 * whichever controllers exist. Banners sit in a full-size RelativeLayout that initBanner adds to
 * the activity, so initBanner must run before any showBanner overload, and reSetConfig pushes
 * fresh server config into live controllers before passing the map to the base class.
 */
package com.jh.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.common.common.BaseActivityHelper;
import com.common.common.utils.ScreenUtils;
import com.jh.configmanager.ConfigManager;
import com.jh.adapters.AdsApp;
import com.jh.controllers.BannerController;
import com.jh.controllers.InterstitialController;
import com.jh.controllers.SplashController;
import com.jh.controllers.VideoController;
import com.jh.controllers.HotSplashController;
import com.jh.controllers.IconController;
import com.jh.sdk.SdkConfig;
import com.jh.utils.NetworkStateUtils;
import com.jh.utils.AdLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adconfig.AdConfig;
import adconfig.AdPlatformConfig;
import adconfig.BannerConfigRequest;
import adconfig.BidPlatformConfig;
import adconfig.IconConfig;
import adconfig.InterstitialConfig;
import adconfig.SplashConfig;
import adconfig.VideoConfig;
import listeners.BannerListener;
import listeners.IconListener;
import listeners.InterstitialListener;
import listeners.VideoListener;
import listeners.SplashListener;

public class UnionAdsManager extends AdManagerBase {  
    /**
     * Full-size layer created in initBanner that holds the banner ad view. It is assigned before
     * banner, so a non-null banner means this container exists.
     */
    private ViewGroup mBannerCantiner;
    /**
     * Top margin, in pixels, for a top-aligned banner. It is set only when the screen has a status
     * bar and is in portrait at initBanner time; otherwise it keeps its earlier value, which
     * starts at 0.
     */
    private int mStatusBarHeight;

    /**
     * Lazily created singleton handed out by getInstance.
     */
    static UnionAdsManager instance;

    /**
     * Each controller field below stays null until its init method runs, and every forwarding
     * method tests for null before using it.
     */
    SplashController splash;
    HotSplashController hotSplash;
    BannerController banner;
    InterstitialController interstitial;
    /**
     * Interstitial config slots 1 and 2. Config reset, lifecycle, back-press and activity-result
     * calls reach them whenever they are set.
     */
    InterstitialController interstitialTwo;
    InterstitialController interstitialThree;
    InterstitialController gamePlayInterstitial;
    VideoController video;
    VideoController insertVideo;
    VideoController customVideo;
    IconController icon;
    /**
     * Threshold for the encoded bottom margin in the three-argument showBanner. Only values above
     * it produce a margin, equal to the value minus 10000.
     */
    private final int bannerTopYLimit = 10000;
    /**
     * Union type that a fetched config must carry for reSetConfig to apply it to a live
     * controller.
     */
    public static final int UNION_TYPE_ADV = 0;

    /**
     * Double-checked locking: the first test skips the class lock once the instance exists, and
     * the second test inside the lock stops two racing threads from each creating one.
     */
    public static AdManagerBase getInstance() {
        if (instance == null) {
            synchronized (UnionAdsManager.class) {
                if (instance == null) {
                    instance = new UnionAdsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Splash-activity pause and resume go only to the cold-start splash controller, not to
     * hotSplash or any other format.
     */
    @Override
    public void StarActPause() {
        if(splash != null){
            splash.pause();
        }
    }

    @Override
    public void StarActResume() {
        if(splash != null){
            splash.resume();
        }
    }

    @Override
    public void hiddenBanner() {
        if (banner != null) {
            banner.close();
        }
    }

    /**
     * Initializes each ad platform SDK listed in AdsApp's map with its paired id string. When the
     * network check reports that requests should stop without a connection, it returns before
     * initializing any of them.
     */
    @Override
    public void initAdsSdk(Application application) {
        AdLogger.LogDByDebug("DAUAdsManagerADV initAdsSdk");
        if(NetworkStateUtils.getInstance().isStopRequestWithNoNet()){
            AdLogger.LogDByDebug("DAUAdsManagerADV initAdsSdk noNet not init SDK");
            return;
        }
        Map<AdsApp, String> appsMap = AdsApp.getInstance().getAppsMap();
        for(Map.Entry<AdsApp, String> app :appsMap.entrySet()) {
            app.getKey().initAdsSdk(application, app.getValue());
        }
    }

    /**
     * Each call replaces any earlier hot-splash controller and starts loading at once, unlike the
     * other init methods, which leave loading to a separate load call.
     */
    @Override
    public void initAndLoadHotSplash(ViewGroup splashContainer, SplashConfig sdkPameras, Context mContext, SplashListener splashListener) {
        hotSplash = new HotSplashController(splashContainer, sdkPameras, mContext, splashListener);
        hotSplash.load();
    }

    /**
     * mContext must be an Activity, because it is cast to add the banner container as extra
     * content view. Calling this again adds a further container and replaces the banner
     * controller.
     */
    @Override
    public void initBanner(BannerConfigRequest sdkPameras, Context mContext, BannerListener bannerListener) {
        AdLogger.LogE("initBanner");
        mBannerCantiner = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams bannerContainerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
            RelativeLayout.LayoutParams.FILL_PARENT);
        ((Activity) mContext).addContentView(mBannerCantiner, bannerContainerParams);
        banner = new BannerController(sdkPameras, mContext, bannerListener);
        // The status-bar height is read only for portrait screens that have a status bar. It later
        // becomes the top margin when a banner is shown at position 2.
        Configuration config = mContext.getResources().getConfiguration();
        if (ScreenUtils.get(mContext).hasStatusBar
                && config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mStatusBarHeight = BaseActivityHelper.getStatusBarHeight(mContext);
        }
    }

    @Override
    public void initCustomVideo(VideoConfig sdkPameras, Context mContext, VideoListener videoListener) {
        customVideo = new VideoController(sdkPameras, mContext, videoListener);
    }

    /**
     * Builds the gameplay interstitial only when playinters equals 3. Any other value leaves the
     * field unchanged, so load and show then just log that it was never initialized.
     */
    @Override
    public void initGamePlayInterstitial(InterstitialConfig sdkPameras, Context mContext, InterstitialListener interstitialListener) {
        if (sdkPameras.playinters == 3) {
            gamePlayInterstitial = new InterstitialController(sdkPameras, mContext, interstitialListener);
        }
    }

    /**
     * First call wins: once an icon controller exists, later calls are ignored, even when they
     * pass a different config or listener.
     */
    @Override
    public void initIcon(IconConfig sdkPameras, Context mContext, IconListener iconListener) {
        if (icon != null) {
            return;
        }
        icon = new IconController(sdkPameras, mContext, iconListener);
    }

    @Override
    public void initInsertVideo(VideoConfig sdkPameras, Context mContext, VideoListener videoListener) {
        insertVideo = new VideoController(sdkPameras, mContext, videoListener);
    }

    /**
     * Built only when playinters is 0. A single config object can therefore create this
     * interstitial or the gameplay one, never both.
     */
    @Override
    public void initInterstitial(InterstitialConfig sdkPameras, Context mContext, InterstitialListener interstitialListener) {
        if (sdkPameras.playinters == 0) {
            interstitial = new InterstitialController(sdkPameras, mContext, interstitialListener);
        }
    }

    /**
     * A missing or empty platform list reports a failure message to the listener and returns
     * without building a controller. With a null listener that return is never reached, so a
     * controller is still built from the empty config.
     */
    @Override
    public void initSplash(ViewGroup splashContainer, SplashConfig sdkPameras, Context mContext, SplashListener splashListener) {
        if (sdkPameras.adPlatDistribConfigs == null || sdkPameras.adPlatDistribConfigs.size() == 0) {
            if (null != splashListener) {
                splashListener.onReceiveAdFailed("服务器没有配置 splash");
                return;
            }
        }
        splash = new SplashController(splashContainer, sdkPameras, mContext, splashListener);
    }

    /**
     * Early SDK setup for splash. It initializes only the platforms whose AdsApp asks for splash
     * initialization in advance, using the ad id values from slot 0 of the splash config. The
     * plain platform list and the bidding list are scanned the same way.
     */
    @Override
    public void initSplashSdk(Application application) {
        AdLogger.LogDByDebug(" initSplashSdk ");
        AdConfig splashConfig =  SdkConfig.getInstance().getSplashConfig(ConfigManager.ADS_TYPE_SPLASH, 0);
        HashMap<Integer, AdsApp> apps = AdsApp.getInstance().getAllApps();
        if(apps != null && splashConfig != null && splashConfig.adPlatDistribConfigs != null){
            List<AdPlatformConfig> adPlatDistribConfigs = splashConfig.adPlatDistribConfigs;
            for(AdPlatformConfig platformConfig : adPlatDistribConfigs){
                // Ids above 10000 map to a platform key by integer division by 100, so 10512 gives
                // 105, while 512 stays 512. Only keys present in the apps map get initialized.
                int mPlatId = (platformConfig.platId > 10000) ? (platformConfig.platId / 100) : platformConfig.platId;
                if(apps.containsKey(mPlatId)){
                    AdsApp app = apps.get(mPlatId) ;
                    if(app != null && app.splashInitAdvance()){
                        app.initAdsSdk(application, platformConfig.adIdVals);
                    }
                }
            }
        }

        // Same lookup for bidding entries, which carry their id in platformId instead of platId.
        if(apps != null && splashConfig != null && splashConfig.bidPlatVirIds != null){
            List<BidPlatformConfig> adPlatDistribConfigs = splashConfig.bidPlatVirIds;
            for(BidPlatformConfig platformConfig : adPlatDistribConfigs){
                int mPlatId = (platformConfig.platformId > 10000) ? (platformConfig.platformId / 100) : platformConfig.platformId;
                if(apps.containsKey(mPlatId)){
                    AdsApp app = apps.get(mPlatId) ;
                    if(app != null && app.splashInitAdvance()){
                        app.initAdsSdk(application, platformConfig.adIdVals);
                    }
                }
            }
        }
    }

    @Override
    public void initVideo(VideoConfig sdkPameras, Context mContext, VideoListener videoListener) {
        video = new VideoController(sdkPameras, mContext, videoListener);
    }

    /**
     * Readiness getters return false when the controller was never built; otherwise they return
     * the controller's own loaded state. The placementId arguments are not used.
     */
    @Override
    public boolean isCustomVideoReady() {
        return (customVideo != null) ? customVideo.isLoaded() : false;
    }

    @Override
    public boolean isGamePlayInterstitialReady(String placementId) {
        return (gamePlayInterstitial != null) ? gamePlayInterstitial.isLoaded() : false;
    }

    @Override
    public boolean isIconReady() {
        return (icon != null) ? icon.isLoaded() : false;
    }

    @Override
    public boolean isInsertVideoReady() {
        return (insertVideo != null) ? insertVideo.isLoaded() : false;
    }

    @Override
    public boolean isInterstitialReady(String placementId) {
        return (interstitial != null) ? interstitial.isLoaded() : false;
    }

    @Override
    public boolean isVideoReady() {
        return (video != null) ? video.isLoaded() : false;
    }

    /**
     * Calling a load method before its matching init only logs an error. Otherwise the call goes
     * straight to the controller, with no readiness or network check here.
     */
    @Override
    public void loadBanner() {
        if (banner != null) {
            banner.load();
        } else {
            AdLogger.LogE("No init Banner");
        }
    }

    @Override
    public void loadCustomVideo() {
        if (customVideo != null) {
            customVideo.load();
        } else {
            AdLogger.LogE("No init Custom Video");
        }
    }

    @Override
    public void loadGamePlayInterstitial() {
        if (gamePlayInterstitial != null) {
            gamePlayInterstitial.load();
        } else {
            AdLogger.LogE("No init Interstitial5");
        }
    }

    @Override
    public void loadIconAds() {
        if (icon != null) {
            icon.load();
        } else {
            AdLogger.LogE("No init Icon Ads");
        }
    }

    @Override
    public void loadInsertVideo() {
        if (insertVideo != null) {
            insertVideo.load();
        } else {
            AdLogger.LogE("No init Insert Video");
        }
    }

    @Override
    public void loadInterstitial() {
        if (interstitial != null) {
            interstitial.load();
        } else {
            AdLogger.LogE("No init Interstitial");
        }
    }

    @Override
    public void loadVideo() {
        if (video != null) {
            video.load();
        } else {
            AdLogger.LogE("No init Video");
        }
    }

    /**
     * Forwards activity results to the interstitial slots, the main and custom videos, and the
     * icon. The splash, banner and insertVideo controllers do not receive them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (interstitial != null) {
            interstitial.onActivityResult(requestCode, resultCode, data);
        }
        if (interstitialTwo != null) {
            interstitialTwo.onActivityResult(requestCode, resultCode, data);
        }
        if (interstitialThree != null) {
            interstitialThree.onActivityResult(requestCode, resultCode, data);
        }
        if (gamePlayInterstitial != null) {
            gamePlayInterstitial.onActivityResult(requestCode, resultCode, data);
        }
        if (video != null) {
            video.onActivityResult(requestCode, resultCode, data);
        }
        if (customVideo != null) {
            customVideo.onActivityResult(requestCode, resultCode, data);
        }
        if (icon != null) {
            icon.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Every existing controller except splash, hotSplash and insertVideo gets the back press. The
     * method returns false regardless of what those controllers do.
     */
    @Override
    public boolean onBackPressed() {
        if (banner != null) {
            banner.onBackPressed();
        }
        if (interstitial != null) {
            interstitial.onBackPressed();
        }
        if (interstitialTwo != null) {
            interstitialTwo.onBackPressed();
        }
        if (interstitialThree != null) {
            interstitialThree.onBackPressed();
        }
        if (gamePlayInterstitial != null) {
            gamePlayInterstitial.onBackPressed();
        }
        if (video != null) {
            video.onBackPressed();
        }
        if (customVideo != null) {
            customVideo.onBackPressed();
        }
        if (icon != null) {
            icon.onBackPressed();
        }
        return false;
    }

    /**
     * Only the interstitial slots and the icon are told the new orientation value. The banner and
     * video controllers are not notified.
     */
    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {
        AdLogger.LogDByDebug(" onConfigurationChanged " + newConfig.orientation);
        if (interstitial != null) {
            interstitial.onConfigChanged(newConfig.orientation);
        }
        if (interstitialTwo != null) {
            interstitialTwo.onConfigChanged(newConfig.orientation);
        }
        if (interstitialThree != null) {
            interstitialThree.onConfigChanged(newConfig.orientation);
        }
        if (gamePlayInterstitial != null) {
            gamePlayInterstitial.onConfigChanged(newConfig.orientation);
        }
        if (icon != null) {
            icon.onConfigChanged(newConfig.orientation);
        }
    }

    /**
     * Pauses the banner, the interstitial slots, the main video and the custom video. insertVideo
     * and icon are not paused, and resume touches the same set.
     */
    @Override
    public void pause(Context context) {
        if (banner != null) {
            banner.pause();
        }
        if (interstitial != null) {
            interstitial.pause();
        }
        if (interstitialTwo != null) {
            interstitialTwo.pause();
        }
        if (interstitialThree != null) {
            interstitialThree.pause();
        }
        if (gamePlayInterstitial != null) {
            gamePlayInterstitial.pause();
        }
        if (video != null) {
            video.pause();
        }
        if (customVideo != null) {
            customVideo.pause();
        }
    }

    /**
     * Each live controller gets the current config for its own slot from SdkConfig rather than
     * from the configs map. That map goes only to the base class, after all controllers are
     * updated.
     */
    @Override
    public void reSetConfig(Map<String, AdConfig> configs) {
        // The banner is updated only when a config exists and its union type is UNION_TYPE_ADV. A
        // null banner config leaves the controller as it is.
        if (banner != null) {
            AdConfig bannerConfig = SdkConfig.getInstance().getBannerConfig(ConfigManager.ADS_TYPE_BANNER, 0);
            if (bannerConfig!=null && bannerConfig.adzUnionType==UNION_TYPE_ADV) {
                banner.reSetConfig(bannerConfig);
            }
        }
        // For every other format a null config is still passed on, so the controller receives
        // null. A non-null config with another union type is skipped.
        if (interstitial != null) {
            AdConfig interstitialConfig = SdkConfig.getInstance().getIntersConfig(ConfigManager.ADS_TYPE_INTERS, 0);
            if (interstitialConfig==null || (interstitialConfig!=null && interstitialConfig.adzUnionType==UNION_TYPE_ADV)) {
                interstitial.reSetConfig(interstitialConfig);
            }
        }
        // Interstitial slots 1, 2 and 3 belong to interstitialTwo, interstitialThree and the
        // gameplay interstitial. Video slots 0, 1 and 2 belong to video, insertVideo and
        // customVideo.
        if (interstitialTwo != null) {
            AdConfig interstitialConfig = SdkConfig.getInstance().getIntersConfig(ConfigManager.ADS_TYPE_INTERS, 1);
            if (interstitialConfig==null || (interstitialConfig!=null && interstitialConfig.adzUnionType==UNION_TYPE_ADV)) {
                interstitialTwo.reSetConfig(interstitialConfig);
            }
        }
        if (interstitialThree != null) {
            AdConfig interstitialConfig = SdkConfig.getInstance().getIntersConfig(ConfigManager.ADS_TYPE_INTERS, 2);
            if (interstitialConfig==null || (interstitialConfig!=null && interstitialConfig.adzUnionType==UNION_TYPE_ADV)) {
                interstitialThree.reSetConfig(interstitialConfig);
            }
        }
        if (gamePlayInterstitial != null) {
            AdConfig interstitialConfig = SdkConfig.getInstance().getIntersConfig(ConfigManager.ADS_TYPE_INTERS, 3);
            if (interstitialConfig==null || (interstitialConfig!=null && interstitialConfig.adzUnionType==UNION_TYPE_ADV)) {
                gamePlayInterstitial.reSetConfig(interstitialConfig);
            }
        }
        if (video != null) {
            AdConfig videoConfig = SdkConfig.getInstance().getVideoConfig(ConfigManager.ADS_TYPE_VIDEO, 0);
            if (videoConfig==null || (videoConfig!=null && videoConfig.adzUnionType==UNION_TYPE_ADV)) {
                video.reSetConfig(videoConfig);
            }
        }
        if (insertVideo != null) {
            AdConfig insertVideoConfig = SdkConfig.getInstance().getVideoConfig(ConfigManager.ADS_TYPE_VIDEO, 1);
            if (insertVideoConfig==null || (insertVideoConfig!=null && insertVideoConfig.adzUnionType==UNION_TYPE_ADV)) {
                insertVideo.reSetConfig(insertVideoConfig);
            }
        }
        if (customVideo != null) {
            AdConfig customVideoConfig = SdkConfig.getInstance().getVideoConfig(ConfigManager.ADS_TYPE_VIDEO, 2);
            if (customVideoConfig==null || (customVideoConfig!=null && customVideoConfig.adzUnionType==UNION_TYPE_ADV)) {
                customVideo.reSetConfig(customVideoConfig);
            }
        }
        // The icon config is fetched by type alone, with no slot index.
        if (icon != null) {
            AdConfig iconConfig = SdkConfig.getInstance().getIconConfig(ConfigManager.ADS_TYPE_ICON);
            if (iconConfig==null || (iconConfig!=null && iconConfig.adzUnionType==UNION_TYPE_ADV)) {
                icon.reSetConfig(iconConfig);
            }
        }
        super.reSetConfig(configs);
    }

    /**
     * Removes both the cold and the hot splash. The fields stay set afterwards, so showSplash and
     * showHotSplash can still reach the same controllers.
     */
    @Override
    public void removeSplash(Context context) {
        if(splash != null){
            splash.remove();
        }
        if(hotSplash != null){
            hotSplash.remove();
        }
    }

    /**
     * The custom, insert and main video report methods call the same three VideoController methods
     * on their own controller, logging an error when it was never built.
     */
    @Override
    public void reportCustomVideoBack() {
        if (customVideo != null) {
            customVideo.reportVideoBack();
        } else {
            AdLogger.LogE("No init Custom Video");
        }
    }

    @Override
    public void reportCustomVideoClick() {
        if (customVideo != null) {
            customVideo.reportVideoClick();
        } else {
            AdLogger.LogE("No init Custom Video");
        }
    }

    @Override
    public void reportCustomVideoRequest() {
        if (customVideo != null) {
            customVideo.reportVideoRequest();
        } else {
            AdLogger.LogE("No init Custom Video");
        }
    }

    /**
     * Click reports for icons go to the icon controller only when initIcon has run.
     */
    @Override
    public void reportIconClick() {
        if (icon != null) {
            icon.reportIconClick();
        } else {
            AdLogger.LogE("No init icon");
        }
    }

    @Override
    public void reportInsertVideoBack() {
        if (insertVideo != null) {
            insertVideo.reportVideoBack();
        } else {
            AdLogger.LogE("No init Insert Video");
        }
    }

    @Override
    public void reportInsertVideoClick() {
        if (insertVideo != null) {
            insertVideo.reportVideoClick();
        } else {
            AdLogger.LogE("No init Insert Video");
        }
    }

    @Override
    public void reportInsertVideoRequest() {
        if (insertVideo != null) {
            insertVideo.reportVideoRequest();
        } else {
            AdLogger.LogE("No init Insert Video");
        }
    }

    @Override
    public void reportVideoBack() {
        if (video != null) {
            video.reportVideoBack();
        } else {
            AdLogger.LogE("No init Video");
        }
    }

    @Override
    public void reportVideoClick() {
        if (video != null) {
            video.reportVideoClick();
        } else {
            AdLogger.LogE("No init Video");
        }
    }

    @Override
    public void reportVideoRequest() {
        if (video != null) {
            video.reportVideoRequest();
        } else {
            AdLogger.LogE("No init Video");
        }
    }

    @Override
    public void resume(Context context) {
        if (banner != null) {
            banner.resume();
        }
        if (interstitial != null) {
            interstitial.resume();
        }
        if (interstitialTwo != null) {
            interstitialTwo.resume();
        }
        if (interstitialThree != null) {
            interstitialThree.resume();
        }
        if (gamePlayInterstitial != null) {
            gamePlayInterstitial.resume();
        }
        if (video != null) {
            video.resume();
        }
        if (customVideo != null) {
            customVideo.resume();
        }
    }

    /**
     * Re-attaches the banner view to the container at the requested edge each time it is called.
     */
    @Override
    public void showBanner(int bannerPos) {
        AdLogger.LogE("showBanner adPos : " + bannerPos);
        if (banner == null) {
            AdLogger.LogE("No init Banner");
            return;
        }

        // An Android View can have only one parent, so the ad view is detached from wherever it
        // sits before being added below; without this, addView would throw. The getChildCount call
        // relies on mBannerCantiner existing, which holds whenever banner is non-null.
        if (mBannerCantiner.getChildCount() > 0 && banner.getAdView() != null && banner.getAdView().getParent() != null) {
            ViewGroup viewGroup = (ViewGroup)banner.getAdView().getParent();
            viewGroup.removeView(banner.getAdView());
        }
        RelativeLayout.LayoutParams bannerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Position 1 aligns to the bottom with no margin. Position 2 aligns to the top with
        // mStatusBarHeight as the top margin, so a 72 px status bar pushes the banner 72 px down.
        // Any other value falls back to bottom alignment with no margin.
        int alignRule = RelativeLayout.ALIGN_PARENT_BOTTOM;
        int totalHeight = 0;
        if (bannerPos == 1) {
            alignRule = RelativeLayout.ALIGN_PARENT_BOTTOM;
            totalHeight = 0;
        } else if (bannerPos == 2) {
            alignRule = RelativeLayout.ALIGN_PARENT_TOP;
            totalHeight = mStatusBarHeight;
            bannerLayoutParams.setMargins(0, totalHeight, 0, 0);
        }
        bannerLayoutParams.addRule(alignRule, RelativeLayout.TRUE);
        bannerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        // The controller's show runs before its view is placed in the container.
        banner.show();


        if (mBannerCantiner != null) {
            mBannerCantiner.addView(banner.getAdView(), bannerLayoutParams);
        }
    }

    /**
     * Showing before init only logs an error, as with the load methods.
     */
    @Override
    public void showCustomVideo() {
        if (customVideo != null) {
            customVideo.show();
        } else {
            AdLogger.LogE("No init Custom Video");
        }
    }

    @Override
    public void showGamePlayInterstitial(String placementId) {
        if (gamePlayInterstitial != null) {
            AdLogger.LogE("showInterstitial 5 ");
            gamePlayInterstitial.show();
        } else {
            AdLogger.LogE("No init GamePlay Interstitial");
        }
    }

    /**
     * Returns true whenever a hot-splash controller exists, not whether an ad was actually
     * displayed.
     */
    @Override
    public boolean showHotSplash() {
        if(hotSplash != null){
            hotSplash.show();
            return true;
        }
        return false;
    }

    @Override
    public void showIconAds() {
        if (icon != null) {
            AdLogger.LogE("showIconAds");
            icon.show();
        } else {
            AdLogger.LogE("No init icon ads");
        }
    }

    @Override
    public void showInsertVideo() {
        if (insertVideo != null) {
            insertVideo.show();
        } else {
            AdLogger.LogE("No init Insert Video");
        }
    }

    @Override
    public void showInterstitial(String placementId) {
        if (interstitial != null) {
            AdLogger.LogE("showInterstitial ");
            interstitial.show();
        } else {
            AdLogger.LogE("No init Interstitial");
        }
    }

    /**
     * Does nothing when initSplash never built a controller, including after its empty-config
     * early return.
     */
    @Override
    public void showSplash() {
        if(splash != null){
            splash.show();
        }
    }

    @Override
    public void showVideo(String placementId) {
        if (video != null) {
            video.show();
        } else {
            AdLogger.LogE("No init Video");
        }
    }

    /**
     * Only closes the banner, the same as hiddenBanner. The other controllers are untouched.
     */
    @Override
    public void stop(Context context) {
        if (banner != null) {
            banner.close();
        }
    }

    /**
     * Same placement rules as the one-argument overload, but isHideByAppear is passed on to the
     * banner controller's show.
     */
    @Override
    public void showBanner(int bannerPos, boolean isHideByAppear) {
        AdLogger.LogE("showBanner adPos : " + bannerPos);
        if (banner == null) {
            AdLogger.LogE("No init Banner");
            return;
        }
        if (mBannerCantiner.getChildCount() > 0 && banner.getAdView() != null && banner.getAdView().getParent() != null) {
            ViewGroup viewGroup = (ViewGroup)banner.getAdView().getParent();
            viewGroup.removeView(banner.getAdView());
        }
        RelativeLayout.LayoutParams bannerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int alignRule = RelativeLayout.ALIGN_PARENT_BOTTOM;
        int totalHeight = 0;
        if (bannerPos == 1) {
            alignRule = RelativeLayout.ALIGN_PARENT_BOTTOM;
            totalHeight = 0;
        } else if (bannerPos == 2) {
            alignRule = RelativeLayout.ALIGN_PARENT_TOP;
            totalHeight = mStatusBarHeight;
            bannerLayoutParams.setMargins(0, totalHeight, 0, 0);
        }
        bannerLayoutParams.addRule(alignRule, RelativeLayout.TRUE);
        bannerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        banner.show(isHideByAppear);

        if (mBannerCantiner != null) {
            mBannerCantiner.addView(banner.getAdView(), bannerLayoutParams);
        }
    }

    @Override
    public void showBanner(int bannerPos, boolean isHideByAppear, int bottomMargin) {
        // values above the limit carry the bottom margin as an offset from it
        if (bottomMargin > bannerTopYLimit) {
            // For example, 10150 becomes a 150 px bottom margin.
            bottomMargin = bottomMargin - bannerTopYLimit;
        }
        else {
            // Values at or below 10000, such as 0 or 500, give no bottom margin at all.
            bottomMargin = 0;
        }
        // The margin is decoded before this check, so an uninitialized banner just logs and
        // returns.
        if (banner == null) {
            AdLogger.LogE("No init Banner");
            return;
        }

        if (mBannerCantiner.getChildCount() > 0 && banner.getAdView() != null && banner.getAdView().getParent() != null) {
            ViewGroup viewGroup = (ViewGroup)banner.getAdView().getParent();
            viewGroup.removeView(banner.getAdView());
        }
        RelativeLayout.LayoutParams bannerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int alignRule = RelativeLayout.ALIGN_PARENT_BOTTOM;
        int totalHeight = 0;
        if (bannerPos == 1) {
            alignRule = RelativeLayout.ALIGN_PARENT_BOTTOM;
            totalHeight = 0;
            // Only bottom placement uses the decoded margin; top placement ignores it and uses the
            // status-bar height.
            bannerLayoutParams.setMargins(0, totalHeight, 0, bottomMargin);
        } else if (bannerPos == 2) {
            alignRule = RelativeLayout.ALIGN_PARENT_TOP;
            totalHeight = mStatusBarHeight;
            bannerLayoutParams.setMargins(0, totalHeight, 0, 0);
        }
        bannerLayoutParams.addRule(alignRule, RelativeLayout.TRUE);
        bannerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        banner.show(isHideByAppear);

        if (mBannerCantiner != null) {
            mBannerCantiner.addView(banner.getAdView(), bannerLayoutParams);
        }
    }
}
