/*
 * Sends one revenue report through each of the tracker's three report methods (Adv, Admob and
 * Max), flushes the stat recorder, then checks two outlets. A local StubServer on port 18931 is
 * started before each test and stopped after it; it collects the request lines that the await
 * helper polls. The RecordingStatProvider collects the bundle calls checked at the end. Each
 * report has to arrive as its own /stat line, so each await matches all of one report's fields
 * within a single line.
 */
package com.jh.utils;

import static org.junit.Assert.assertTrue;

import app.stats.RecordingStatProvider;
import app.stats.StatRecorder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubserver.StubServer;

/** The three revenue reports: the ads_revenue event and Firebase's ad_revenue. */
@RunWith(RobolectricTestRunner.class)
public class AdsRevenueTrackerTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The port is fixed at 18931. Stopping the server in tearDown frees it for any later test
        // class that binds the same port.
        server = StubServer.start(18931, null, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eachReportReachesAdsRevenueAndFirebase() throws Exception {
        AdsRevenueTracker tracker = AdsRevenueTracker.getInstance();
        AdsRevenueTracker.PurchaseInfo adv = new AdsRevenueTracker.PurchaseInfo(0.5, 998, "VIDEO", "x");
        adv.setPrecisionType(2);
        adv.setRotaMessage(14, 24, 34);
        tracker.reportAdvAppPurchase(adv);
        AdsRevenueTracker.PurchaseInfo admob = new AdsRevenueTracker.PurchaseInfo(0.25, 108, "INTERSTITAL", "a.b.AdmobAdapter");
        admob.setPrecisionType(1);
        tracker.reportAdmobAppPurchase(admob);
        AdsRevenueTracker.PurchaseInfo max = new AdsRevenueTracker.PurchaseInfo(0.125, 765, "BANNER", "c.MaxAdapter");
        max.setPrecisionTypeStr("exact");
        tracker.reportMaxAppPurchase(max);
        // Pushes queued stat events out at once, so the three awaits can see them at the server
        // within their polling time.
        StatRecorder.getInstance().flush();

        // The Adv report is expected under the class name DBT whatever adapter string it was built
        // with. Its rotaId is the third number given to setRotaMessage (34).
        await("\"event\":\"ads_revenue\"", "\"ad_class_name\":\"DBT\"", "\"rotaId\":34", "\"currency\":\"USD\"");
        // The Admob adapter name is expected without its package (a.b.AdmobAdapter becomes
        // AdmobAdapter), while the Max name keeps its full form. The Max precision string "exact"
        // is expected as 3.
        await("\"event\":\"ads_revenue\"", "\"ad_class_name\":\"AdmobAdapter\"", "\"precision_type\":1");
        await("\"event\":\"ads_revenue\"", "\"ad_class_name\":\"c.MaxAdapter\"", "\"precision_type\":3");
        assertTrue(RecordingStatProvider.calls().containsAll(Arrays.asList(
                "fb bundle ad_revenue 0.5 998 VIDEO",
                "fb bundle ad_revenue 0.25 108 INTERSTITAL",
                "fb bundle ad_revenue 0.125 765 BANNER")));
    }

    /**
     * Polls the received lines up to 200 times with 50 ms pauses, about 10 s in all. A line counts
     * only if it starts with "/stat " and contains every given part, so fields spread over two
     * reports never match. On timeout the error lists everything the server got.
     */
    private void await(String... parts) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (String line : server.received()) {
                boolean all = line.startsWith("/stat ");
                for (String part : parts) {
                    all &= line.contains(part);
                }
                if (all) {
                    return;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("never received " + Arrays.toString(parts) + " in " + server.received());
    }
}
