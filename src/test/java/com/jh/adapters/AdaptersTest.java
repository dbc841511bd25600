/*
 * Exercises four ad adapter classes against the local ad SDK classes, with a StubServer on port
 * 18931 recording the HTTP reports they send. Each test builds a zone and a platform config with
 * zone and plat, drives the adapter through handle, startShowAd and taps found by content
 * description, and records its callbacks in a Calls list. Report lines are matched by path and
 * query parts through matches, and await polls the server until one matches or about 10 s pass.
 * Other tests cover the request timeout, the request-fail report switch and the time, priority and
 * price getters.
 */
package com.jh.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.common.common.UserApp;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.newstatistic.StatisticStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import adconfig.AdConfig;
import adconfig.AdPlatformConfig;
import adconfig.BannerConfigRequest;
import adconfig.InterstitialConfig;
import adconfig.VideoConfig;
import app.stats.RecordingStatProvider;
import app.stats.StatRecorder;
import stubserver.StubServer;

/** The four adapters against the ad SDK stand-ins, with their reports on the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * A new server is started in setUp and stopped in tearDown, so each test reads the received
     * lines of its own server.
     */
    private StubServer server;
    private Activity activity;
    /**
     * JUnit builds a new test instance for each test method, so this list starts empty in every
     * test.
     */
    private final Calls calls = new Calls();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(18931, null, null);
        // A real activity is needed: tap searches its window's decor view for the views the SDK
        // classes add.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void advantaInterstitialFillsShowsIsClickedAndClosed() throws Exception {
        // Preset in shared preferences before the show; the inters_click_level_2 event asserted
        // below depends on it.
        SharedPreferencesUtil.getInstance().setInt("inters_click_level", 2);
        AdVantaInterstitialAdapter adapter = new AdVantaInterstitialAdapter(activity,
                zone(new InterstitialConfig(), 1, "201"), plat(998, "adv_inter", 1.5), calls);
        // handle(0) returns whether the request started; the fill is delivered on the main looper,
        // so idle() runs it before the show.
        assertTrue(adapter.handle(0));
        idle();
        adapter.startShowAd();
        // tap drains the looper, clicks the last view described "ad" and drains again, so the
        // click callback runs before the close tap.
        tap("ad");
        tap("close");
        assertEquals(Arrays.asList("fill", "show", "click", "close"), calls.get());
        // Each upType is awaited with a trailing &, so upType=1 cannot match upType=13 or
        // upType=16.
        for (String upType : new String[]{"1", "2", "3", "4", "13"}) {
            await("/report ", "adzId=201", "upType=" + upType + "&");
        }
        // A positive configured price makes the show a revenue: price report and ads_revenue.
        await("/report ", "adzId=201", "upType=22", "showPrice=1500000.0");
        assertTrue(RecordingStatProvider.calls().contains("fb bundle ad_revenue 1.5 998 INTERSTITAL"));
        // The 3rd click is a count of ads_clcik_nums: level 2.
        assertTrue(RecordingStatProvider.calls().contains("fb bundle inters_click_level_2 0.0 null null"));
        // Sends the stored ADS statistics; the /ads requests awaited next come from this upload.
        uploadAds();
        // AdVanta's creative fields go only with the upTypes of a filled ad.
        await("/ads ", "\"adzId\":\"201\"", "\"upType\":4", "\"advanta_ad_id\":\"adv_inter\"");
        // The trailing comma pins upType 1 exactly, so upType 13 is not taken for it; the request
        // text becomes the failure message.
        String request = await("/ads ", "\"adzId\":\"201\"", "\"upType\":1,");
        assertFalse(request, request.contains("advanta_ad_id"));
    }

    @Test
    public void advantaVideoCompletesAndRewards() throws Exception {
        AdVantaVideoAdapter adapter = new AdVantaVideoAdapter(activity,
                zone(new VideoConfig(), 4, "202"), plat(998, "adv_video", 0), calls);
        assertTrue(adapter.handle(0));
        idle();
        adapter.startShowAd();
        tap("ad");
        // Advancing the main-looper clock 5 s lets the video's timed completion run, so completed
        // and rewarded are recorded before close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        tap("close");
        // The reward string is empty here, hence "rewarded " with a trailing space.
        assertEquals(Arrays.asList("fill", "started", "click", "completed", "rewarded ", "close"), calls.get());
        adapter.startShowAd();   // the ad was shown: the SDK refuses a second show
        idle();
        // Index 6 is the seventh call, the first one after the six of the completed show.
        assertEquals("show error no ad loaded", calls.get().get(6));
        for (String upType : new String[]{"1", "2", "3", "4", "16"}) {
            await("/report ", "adzId=202", "upType=" + upType + "&");
        }
    }

    @Test
    public void apiVideoFillsWithItsCreativeIdCompletesAndRewards() throws Exception {
        ApiVideoAdapter adapter = new ApiVideoAdapter(activity,
                zone(new VideoConfig(), 4, "203"), plat(52801, "pid528", 0), calls);
        assertTrue(adapter.handle(0));
        idle();
        adapter.startShowAd();
        idle();
        tap("ad");
        // While paused, 10 s of looper time pass with no completion; only after onResume do 5 more
        // seconds bring completed and rewarded.
        adapter.onPause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(Arrays.asList("fill", "started", "click"), calls.get());
        adapter.onResume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        tap("close");
        assertEquals(Arrays.asList("fill", "started", "click", "completed", "rewarded ", "close"), calls.get());
        await("/report ", "adzId=203", "upType=16&");
        uploadAds();
        // Platform 528 sends the creative id of the filled ad with its reports.
        await("/ads ", "\"adzId\":\"203\"", "\"upType\":3", "\"creative_id\":\"1_pid528_");
        // No positive price: no price report.
        for (String line : server.received()) {
            // Every received line is checked, so a price report sent at any point before this loop
            // fails the test.
            assertFalse(line, line.contains("adzId=203") && line.contains("upType=22"));
        }
        // A second request on the same adapter loads again while the network is still up.
        assertTrue(adapter.handle(0));
        idle();
        assertTrue(adapter.isLoaded());
        // Clearing the active network info makes the connectivity manager report no network to the
        // adapter.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(adapter.handle(0));   // refused without a network: the earlier ad no longer reads as loaded
        assertFalse(adapter.isLoaded());
    }

    @Test
    public void kidozBannerIsAddedShownClickedAndClosed() throws Exception {
        // The SDK manager is started with the same app value that plat passes as ids, and the
        // looper is drained so any init work posted to the main thread runs before the adapter's
        // request.
        KidozManager.getInstance().initSDK(activity, "pub,token", null);
        idle();
        FrameLayout parent = new FrameLayout(activity);
        // The banner needs a parent attached to the activity's window; this FrameLayout's child
        // count shows whether the banner view was added and later removed.
        activity.addContentView(parent, new FrameLayout.LayoutParams(-1, -1));
        KidozBannerAdapter adapter = new KidozBannerAdapter(parent, activity,
                zone(new BannerConfigRequest(), 0, "204"), plat(339, "pub,token", 0), calls);
        assertTrue(adapter.handle(0));
        idle();
        assertEquals(1, parent.getChildCount());
        // Kidoz's banner listener has no click; a click reaches the base as the SDK would send it.
        adapter.notifyClickAd();
        tap("close");
        // The close tap takes the banner view out of parent.
        assertEquals(0, parent.getChildCount());
        assertEquals(Arrays.asList("fill", "show", "click", "close"), calls.get());
        for (String upType : new String[]{"1", "2", "3", "4"}) {
            await("/report ", "adzId=204", "upType=" + upType + "&");
        }
    }

    @Test
    public void timeoutReportsOnceAndIgnoresTheLateFill() throws Exception {
        AdVantaInterstitialAdapter adapter = new AdVantaInterstitialAdapter(activity,
                zone(new InterstitialConfig(), 1, "205"), plat(998, "adv_inter", 0), calls);
        // A 50 ms request timeout, set before handle, ends the request; the single recorded call
        // shows the fill that follows is not passed on.
        adapter.setReqOutTime(50);
        assertTrue(adapter.handle(0));
        // The test polls wall-clock time, up to 5 s, until any callback is recorded, then drains
        // the looper.
        long end = System.currentTimeMillis() + 5000;
        while (calls.get().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        idle();
        // isLoaded reads true here although the only callback is the timeout failure.
        assertTrue(adapter.isLoaded());
        assertEquals(Collections.singletonList("fail requestTimeOut"), calls.get());
        await("/report ", "adzId=205", "upType=10&");
        // The 300 ms wait gives a late fill time to send reports, so the counts show upType 10
        // went out once and nothing with upType 2 did.
        Thread.sleep(300);
        assertEquals(1, count("/report ", "adzId=205", "upType=10&"));
        assertEquals(0, count("/report ", "adzId=205", "upType=2&"));
    }

    @Test
    public void requestFailReports23OnlyWhenTheOnlineSwitchIsOn() throws Exception {
        VideoConfig zone = zone(new VideoConfig(), 4, "206");
        // An empty id list makes the request fail at once, so handle returns false.
        ApiVideoAdapter adapter = new ApiVideoAdapter(activity, zone, plat(52801, "", 0), calls);
        assertFalse(adapter.handle(0));
        // The switch is the string "true" in the online_params preferences; commit writes it
        // synchronously, so the next handle already sees it.
        UserApp.curApp().getSharedPreferences("online_params", 0).edit()
                .putString("REPORT_REQUEST_AD_FAIL", "true").commit();
        // Changing adzId on the same zone object tells the two failures apart in the reports: 206
        // before the switch, 207 after it.
        zone.adzId = "207";
        assertFalse(adapter.handle(0));
        assertEquals(Arrays.asList("fail startRequestAd fail", "fail startRequestAd fail"), calls.get());
        await("/report ", "adzId=207", "upType=23", "backTime=");
        await("/report ", "adzId=206", "upType=1&");
        // The request made before the switch still sends upType 1 but no upType 23.
        assertEquals(0, count("/report ", "adzId=206", "upType=23"));
        // flush pushes StatRecorder's queued events to /stat, where the request-fail event for
        // zone 207 is awaited.
        StatRecorder.getInstance().flush();
        await("/stat ", "\"event\":\"dbt_ad_request_fail\"", "\"adzId\":\"207\"");
    }

    @Test
    public void showOutRotaPriorityAndPriceRules() {
        AdPlatformConfig plat = plat(99801, "adv", 0.8);
        AdVantaVideoAdapter adapter = new AdVantaVideoAdapter(activity, zone(new VideoConfig(), 4, "208"), plat, calls);
        // The getters read plat's fields on each call, so changing a field here changes the next
        // result from the same adapter.
        plat.showOutTime = 3;
        assertEquals(3000, adapter.getShowOutTime());
        plat.showOutTime = 15;
        assertEquals(10000, adapter.getShowOutTime());   // capped at MAX_SHOW_OUT_TIME
        plat.showOutTime = 1;
        assertEquals(2000, adapter.getShowOutTime());    // the custom 2 s wins
        plat.rotaTimeout = 5;
        assertEquals(5000, adapter.getRotaTimeOut());
        // With the override returning 8, getRotaTimeOut gives 8000 instead of the 5000 that
        // rotaTimeout 5 gives on the plain adapter.
        AdVantaVideoAdapter customSkip = new AdVantaVideoAdapter(activity, zone(new VideoConfig(), 4, "208"), plat, calls) {
            @Override
            public int getCostomSkipOutTime() {
                return 8;   // seconds, like the configured rotaTimeout
            }
        };
        assertEquals(8000, customSkip.getRotaTimeOut());
        plat.priority = 2;
        plat.percent = 0.5;
        // Expected value for priority 2, percent 0.5 and platform 99801; the 1e-9 delta allows for
        // floating-point error.
        assertEquals(250.099801, adapter.getAdPriorityPercent(), 1e-9);
        // No ad price from the SDK: the configured price.
        assertEquals(0.8, adapter.getAdPrice(), 0);
    }

    /**
     * Fills the zone fields the adapters read: adzType picks adzCode (0 BANNER, 1 INTERSTITAL, any
     * other value VIDEO), and setId, flowGroupId and rotaId are fixed at 11, 21 and 31. The same
     * object is returned, so callers keep its subtype.
     */
    static <T extends AdConfig> T zone(T zone, int adzType, String adzId) {
        zone.adzType = adzType;
        zone.adzCode = adzType == 0 ? "BANNER" : adzType == 1 ? "INTERSTITAL" : "VIDEO";
        zone.adzId = adzId;
        zone.setId = 11;
        zone.flowGroupId = 21;
        zone.rotaId = 31;
        return zone;
    }

    /**
     * ids goes to adIdVals, the ids the adapter requests with; the request-fail test passes an
     * empty string here.
     */
    static AdPlatformConfig plat(int platId, String ids, double price) {
        AdPlatformConfig plat = new AdPlatformConfig();
        plat.platId = platId;
        plat.adIdVals = ids;
        plat.price = price;
        return plat;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the last view found with that content description, draining the looper before so the
     * view exists and after so the click's callbacks run; found.get throws when nothing matches.
     */
    private void tap(String description) {
        idle();
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(found.size() - 1).performClick();
        idle();
    }

    private void uploadAds() {
        StatisticStore.getInstance(UserApp.curApp()).upload(StatisticStore.ADS);
    }

    /**
     * Counts received lines that match every part under the same & padding as await.
     */
    private int count(String... parts) {
        int n = 0;
        for (String line : server.received()) {
            n += matches(line, parts) ? 1 : 0;
        }
        return n;
    }

    /** "upType=1&" also matches a query that ends with upType=1. */
    private static boolean matches(String line, String... parts) {
        for (String part : parts) {
            // Every part must appear somewhere in the line; their order and position are not
            // checked.
            if (!(line + "&").contains(part)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Polls 200 times at 50 ms, about 10 s, and returns the first matching line so callers can
     * check it further; on timeout the error lists every received line.
     */
    private String await(String... parts) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (String line : server.received()) {
                if (matches(line, parts)) {
                    return line;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("never received " + Arrays.toString(parts) + " in " + server.received());
    }

    /** The controller side: records what the adapter tells it. */
    static class Calls implements AdCallbacks.VideoCallbacks, AdCallbacks.BannerCallbacks {
        /**
         * Reached only through the synchronized get and add, so recording and reading do not
         * interleave; get hands out a copy that later calls cannot change.
         */
        private final List<String> calls = new ArrayList<>();

        synchronized List<String> get() {
            return new ArrayList<>(calls);
        }

        private synchronized void add(String call) {
            calls.add(call);
        }

        /**
         * Each callback adds one fixed word, or a word plus the error or reward text, so tests
         * compare call order as plain strings.
         */
        @Override public void onReceiveAdSuccess(BaseAdsAdapter adapter) { add("fill"); }
        @Override public void onReceiveAdFailed(BaseAdsAdapter adapter, String error) { add("fail " + error); }
        @Override public void onShowAd(BaseAdsAdapter adapter) { add("show"); }
        @Override public void onShowAdError(BaseAdsAdapter adapter, String error) { add("show error " + error); }
        @Override public void onClickAd(BaseAdsAdapter adapter) { add("click"); }
        @Override public void onCloseAd(BaseAdsAdapter adapter) { add("close"); }
        @Override public void onVideoStarted(BaseAdsAdapter adapter) { add("started"); }
        @Override public void onVideoCompleted(BaseAdsAdapter adapter) { add("completed"); }
        @Override public void onVideoRewarded(BaseAdsAdapter adapter, String reward) { add("rewarded " + reward); }
    }
}
