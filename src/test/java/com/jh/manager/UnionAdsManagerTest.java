/*
 * Drives each ad slot of the UnionAdsManager singleton (banner, interstitials, videos, splash and
 * icon) from a FragmentActivity, with zones taken from SdkConfig or built by hand. A Heard
 * listener records each callback as a word, and find locates the last view with a content
 * description so a test can click the ad or close button. After each flow the tests read
 * NumCountManager keys to check which zone and platform requests and shows were counted.
 */
package com.jh.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.jh.configmanager.ConfigManager;
import com.jh.sdk.SdkConfig;
import com.jh.utils.NumCountManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adconfig.AdPlatformConfig;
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

/** The ad slots through UnionAdsManager, with the test ad config and the ad SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class UnionAdsManagerTest {
    private FragmentActivity activity;
    /**
     * Typed as AdManagerBase, so the tests reach the singleton only through the slot methods that
     * type declares.
     */
    private AdManagerBase ads;

    /** Hears every slot's calls as "name" lines. */
    static class Heard implements BannerListener, InterstitialListener, VideoListener, SplashListener, IconListener {
        /**
         * Calls in order of arrival; tests compare the whole list, so an extra or missing callback
         * fails them.
         */
        final List<String> calls = new ArrayList<>();
        public void onReceiveAdSuccess() { calls.add("loaded"); }
        public void onReceiveAdFailed(String error) { calls.add("failed"); }
        public void onShowAd() { calls.add("shown"); }
        public void onClickAd() { calls.add("clicked"); }
        public void onCloseAd() { calls.add("closed"); }
        public void onVideoStarted() { calls.add("started"); }
        public void onVideoCompleted() { calls.add("completed"); }
        public void onVideoRewarded(String reward) { calls.add("rewarded"); }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ads = UnionAdsManager.getInstance();
        idle();   // the platform SDKs that UserApp started answer on the main thread
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the last view with that content description in the activity's window; found.get
     * throws IndexOutOfBoundsException when none is found.
     */
    private View find(String description) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(found.size() - 1);
    }

    @Test
    public void bannerLoadsShowsAtBottomOrTopAndCloses() {
        Heard heard = new Heard();
        // Zone type 0, sub-type 0, as SdkConfig holds it from the config loaded at startup.
        ads.initBanner((BannerConfigRequest) SdkConfig.getInstance().getBannerConfig(0, 0), activity, heard);
        // Position 1 aligns the slot to the bottom; with 10150 as the third argument the slot's
        // bottomMargin comes out as 150.
        ads.showBanner(1, false, 10150);
        idle();
        assertEquals(Arrays.asList("loaded", "shown"), heard.calls);
        View bannerView = find("ad");
        // The slot is three parents up from the banner view; its layout params carry the position
        // rules.
        ViewGroup slot = (ViewGroup) bannerView.getParent().getParent().getParent();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) slot.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(150, params.bottomMargin);

        // The one-argument call with position 2 moves the same slot to the top and clears the
        // bottom margin.
        ads.showBanner(2);
        params = (RelativeLayout.LayoutParams) slot.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_TOP]);
        assertEquals(0, params.bottomMargin);
        assertEquals(View.VISIBLE, slot.getVisibility());

        find("close").performClick();
        assertEquals("closed", heard.calls.get(2));
        // hiddenBanner sets the slot to GONE rather than removing it.
        ads.hiddenBanner();
        assertEquals(View.GONE, slot.getVisibility());
        assertEquals(1, NumCountManager.getInstance().getNumCount("0_339_2"));
    }

    @Test
    public void aBannerReloadReplacesTheBannerOnScreen() {
        Heard heard = new Heard();
        ads.initBanner((BannerConfigRequest) SdkConfig.getInstance().getBannerConfig(0, 0), activity, heard);
        ads.showBanner(2);
        idle();
        // A reload while the banner is on screen; after the second show only one close button may
        // remain, so the new banner replaced the old one.
        ads.loadBanner();
        idle();
        ads.showBanner(2);
        idle();
        assertEquals(Arrays.asList("loaded", "shown", "loaded", "shown"), heard.calls);
        ArrayList<View> closes = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(closes, "close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, closes.size());
    }

    @Test
    public void aNewConfigReachesTheLiveInterstitial() {
        ads.initInterstitial((InterstitialConfig) SdkConfig.getInstance().getIntersConfig(1, 0), activity, new Heard());
        // A config with a single interstitial zone 555 on platform 998 replaces the one the slot
        // was set up with; the load then uses it, as the count under the 555 key shows while the
        // count for the old key stays 0.
        ads.reSetConfig(ConfigManager.getInstance().jsonBeanToConfig("{\"appId\": \"app_test_1001\", \"adzs\": [{\"zoneType\": 1, "
                + "\"zkey\": \"INTERSTITAL\", \"adzId\": \"555\", \"idsInfo\": [{\"platformId\": 998, \"priority\": 1, \"idVals\": \"new_inter\"}]}]}"));
        ads.loadInterstitial();
        idle();
        assertTrue(ads.isInterstitialReady("main"));
        assertEquals(1, NumCountManager.getInstance().getNumCount("1_555_all_1"));
        assertEquals(0, NumCountManager.getInstance().getNumCount("1_102_all_0"));
    }

    @Test
    public void mainAndGamePlayInterstitialsShowClickAndClose() {
        Heard main = new Heard();
        Heard gamePlay = new Heard();
        ads.initInterstitial((InterstitialConfig) SdkConfig.getInstance().getIntersConfig(1, 0), activity, main);
        ads.initGamePlayInterstitial((InterstitialConfig) SdkConfig.getInstance().getIntersConfig(1, 3), activity, gamePlay);
        // Before any load the main interstitial is not ready.
        assertFalse(ads.isInterstitialReady("main"));
        ads.loadInterstitial();
        ads.loadGamePlayInterstitial();
        idle();
        assertTrue(ads.isInterstitialReady("main"));
        assertTrue(ads.isGamePlayInterstitialReady("play"));

        // Shows each slot in turn, clicks its ad and closes it; both listeners must see the same
        // four calls.
        for (Heard heard : Arrays.asList(main, gamePlay)) {
            if (heard == main) {
                ads.showInterstitial("main");
            } else {
                ads.showGamePlayInterstitial("play");
            }
            find("ad").performClick();
            find("close").performClick();
            assertEquals(Arrays.asList("loaded", "shown", "clicked", "closed"), heard.calls);
        }
        // After its close the main interstitial is not ready until it is loaded again.
        assertFalse(ads.isInterstitialReady("main"));
        assertEquals(2, NumCountManager.getInstance().getNumCount("1_998_3"));
        assertEquals(1, NumCountManager.getInstance().getNumCount("1_102_all_2"));
        assertEquals(1, NumCountManager.getInstance().getNumCount("1_103_all_3"));
    }

    @Test
    public void videosRewardFailOverAndReportNoConfig() {
        Heard video = new Heard();
        ads.initVideo((VideoConfig) SdkConfig.getInstance().getVideoConfig(4, 0), activity, video);
        ads.loadVideo();
        idle();
        assertTrue(ads.isVideoReady());
        ads.showVideo("main");
        find("ad").performClick();
        // 6 s of looper time let the video finish, so completed and rewarded come before closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        find("close").performClick();
        assertEquals(Arrays.asList("loaded", "shown", "started", "clicked", "completed", "rewarded", "closed"), video.calls);

        // A zone whose first platform (AdVanta without an id) fails is served by the API video.
        VideoConfig custom = new VideoConfig();
        custom.adzType = 4;
        custom.adzId = "107";
        custom.videotype = 2;
        custom.adPlatDistribConfigs = Arrays.asList(platform(998, ""), platform(52801, "pid528"));
        Heard customHeard = new Heard();
        ads.initCustomVideo(custom, activity, customHeard);
        ads.loadCustomVideo();
        idle();
        assertTrue(ads.isCustomVideoReady());
        assertEquals(Arrays.asList("loaded"), customHeard.calls);
        // Counts after the first custom load; the 998 keys are checked again after the limited
        // load below.
        assertEquals(1, NumCountManager.getInstance().getNumCount("4_52801_1"));
        assertEquals(2, NumCountManager.getInstance().getNumCount("4_998_0"));
        assertEquals(1, NumCountManager.getInstance().getNumCount("4_998_1"));

        // AdVanta is past its daily request limit of 2: it is skipped without a request.
        AdPlatformConfig limited = platform(998, "adv_video");
        limited.timesLimit = "2,0,0,0";
        custom.adPlatDistribConfigs = Arrays.asList(limited, platform(52801, "pid528"));
        ads.initCustomVideo(custom, activity, customHeard);
        ads.loadCustomVideo();
        idle();
        assertEquals(Arrays.asList("loaded", "loaded"), customHeard.calls);
        // The 4_998_0 count stays at 2, so no further request was counted for 998.
        assertEquals(2, NumCountManager.getInstance().getNumCount("4_998_0"));

        // No insert-video zone in the config: the slot reports no fill.
        Heard insert = new Heard();
        ads.initInsertVideo((VideoConfig) SdkConfig.getInstance().getVideoConfig(4, 1), activity, insert);
        ads.loadInsertVideo();
        // The failure is reported on load without draining the looper.
        assertFalse(ads.isInsertVideoReady());
        assertEquals(Arrays.asList("failed"), insert.calls);
    }

    /**
     * Only platId and adIdVals are set; other fields keep AdPlatformConfig's defaults.
     */
    private static AdPlatformConfig platform(int platId, String ids) {
        AdPlatformConfig config = new AdPlatformConfig();
        config.platId = platId;
        config.adIdVals = ids;
        return config;
    }

    @Test
    public void splashAndIconWithoutAdapterReportNoFill() {
        FrameLayout container = new FrameLayout(activity);
        Heard empty = new Heard();
        // A bare SplashConfig makes initSplash report failed at once, with no load call.
        ads.initSplash(container, new SplashConfig(), activity, empty);
        assertEquals(Arrays.asList("failed"), empty.calls);

        // The config's splash names AdVanta, which has no splash adapter here.
        Heard splash = new Heard();
        ads.initSplash(container, (SplashConfig) SdkConfig.getInstance().getSplashConfig(2, 0), activity, splash);
        assertEquals(Arrays.asList("failed"), splash.calls);
        // The count under the zone key rises to 1 while the 998 key stays 0, so no platform
        // request was counted.
        assertEquals(1, NumCountManager.getInstance().getNumCount("2_105_all_0"));
        assertEquals(0, NumCountManager.getInstance().getNumCount("2_998_0"));

        Heard icon = new Heard();
        // getIconConfig(7) has no zone behind it, as ConfigManagerTest asserts null for it, and
        // loadIconAds then reports failed.
        ads.initIcon((IconConfig) SdkConfig.getInstance().getIconConfig(7), activity, icon);
        ads.loadIconAds();
        assertFalse(ads.isIconReady());
        assertEquals(Arrays.asList("failed"), icon.calls);
    }
}
