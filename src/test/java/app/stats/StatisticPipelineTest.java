/*
 * Drives the event pipeline end to end. StatisticHelper records events, StatRecorder uploads them
 * over HTTP to a StubServer on port 18931, and the test reads back the request lines the server
 * received. Settings in the "online_params" preferences choose which events upload at once or are
 * dropped, which ad_show types are filtered and which names are renamed. Uploads finish off the
 * test thread, so checks poll through await and pause.
 */
package app.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.common.UserApp;
import com.jh.sdk.SdkEventReporter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StatisticPipelineTest {
    private StubServer server;
    private UserApp app;

    @Before
    public void setUp() throws Exception {
        app = UserApp.curApp();
        // Port 18931 is also the address setServerUrl restores after uploads were pointed at a
        // closed port.
        server = StubServer.start(18931, null, null);
        app.getSharedPreferences("online_params", 0).edit()
                .putString("dbt_flush_events", "level_up， buy").putString("dbt_filter_events", "debug_evt").commit();
        Field flushEvents = StatisticHelper.class.getDeclaredField("flushEvents"); // read once per process
        flushEvents.setAccessible(true);
        // Without this reset, a list cached earlier in the same process would be used and the
        // values written above would never be read.
        flushEvents.set(null, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void flushEventUploadsAtOnceTakingTheWaitingEventsAlong() throws Exception {
        StatisticHelper.trackEventNoParams("tap", 0);
        // Flag 0 leaves "tap" waiting in the store: after 300 ms and two looper idles, nothing has
        // reached the server.
        pause(300);
        assertTrue(lines("tap").isEmpty());
        HashMap<String, Object> params = new HashMap<>();
        params.put("lv", 3);
        StatisticHelper.trackEventWithAttribute("level_up", params, 1);
        assertEquals(1, await("/stat ", "\"event\":\"level_up\"", "\"params\":{\"lv\":3}").size());
        // The immediate upload for level_up also delivers the waiting tap row, exactly once.
        assertEquals(1, lines("\"event\":\"tap\"").size());
    }

    @Test
    public void filteredAndUnparsableEventsNeverArrive() throws Exception {
        StatisticHelper.trackEventWithJson("debug_evt", "{\"a\":1}", 1);
        StatisticHelper.trackEventWithJson("broken", "{oops", 1);
        // Nested objects and arrays must arrive with their JSON structure intact, neither
        // flattened nor quoted.
        StatisticHelper.trackEventWithJson("bag_open", "{\"bag\":{\"slot\":2},\"tags\":[\"a\",1]}", 1);
        StatisticHelper.trackEventWithJson("shop_open", "{\"item\":\"sword\"}", 1);
        StatRecorder.getInstance().flush();
        await("/stat ", "\"event\":\"shop_open\"", "\"item\":\"sword\"");
        await("/stat ", "\"event\":\"bag_open\"", "\"bag\":{\"slot\":2}", "\"tags\":[\"a\",1]");
        assertTrue(lines("debug_evt").isEmpty());
        assertTrue(lines("broken").isEmpty());
        assertEquals("shop_open", EventRecordManager.getInstance().getLastEventName());
    }

    @Test
    public void gameHooksKeepNamesWithSpacesAndCommas() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("game_name", "Dragon Quest, II");
        StatisticHelper.trackEventWithAttribute("start", params, 1);
        params.put("mode_level", "Hard 2");
        // The same map is reused, so game_start carries both game_name and mode_level, and
        // getGameParam must return them whole despite the space and the comma.
        StatisticHelper.trackEventWithAttribute("game_start", params, 1);
        HashMap<String, Object> game = SdkEventReporter.getInstance().getGameParam();
        assertEquals("Dragon Quest, II", game.get("game_name"));
        assertEquals("Hard 2", game.get("mode_level"));
    }

    @Test
    public void onlineParamsFilterAdShowTypesAndRenameEvents() throws Exception {
        // The value "1" in dbt_filter_ad_show drops ad_show events whose adz_type is 1, and the
        // name map renames old_evt to new_evt before upload.
        app.getSharedPreferences("online_params", 0).edit().putString("dbt_filter_ad_show", "1")
                .putString("dbt_event_name_map", "{\"old_evt\":\"new_evt\"}").commit();
        StatisticHelper.trackEventWithJson("ad_show", "{\"adz_type\":1}", 1);
        StatisticHelper.trackEventWithJson("ad_show", "{\"adz_type\":0}", 1);
        StatisticHelper.trackEventNoParams("old_evt", 1);
        StatRecorder.getInstance().flush();
        await("/stat ", "\"event\":\"new_evt\"");
        assertEquals(1, lines("\"event\":\"ad_show\"").size());
        // Only the adz_type 0 ad_show arrives, and old_evt never appears under its own name.
        assertTrue(lines("old_evt").isEmpty() && lines("\"adz_type\":0").size() == 1);
    }

    @Test
    public void failedUploadKeepsRowsForTheNextFlush() throws Exception {
        // The first flush fails against a closed port. The rows must survive it, so after
        // switching back the second flush delivers kept_evt exactly once.
        setServerUrl("http://127.0.0.1:18932");   // nothing listens there
        StatisticHelper.trackEventNoParams("kept_evt", 1);
        StatRecorder.getInstance().flush();
        setServerUrl("http://127.0.0.1:18931");
        StatRecorder.getInstance().flush();
        await("/stat ", "\"event\":\"kept_evt\"");
        assertEquals(1, lines("kept_evt").size());
    }

    @Test
    public void countersAreStoredEventsSentOnFlush() throws Exception {
        // Counter and duration calls become stored events whose label, count, value and duration
        // arrive as JSON fields after a flush.
        StatisticHelper.trackEventWithLabelCount(app, "coins", "shop", 5);
        StatisticHelper.trackDurationWithLabel(app, "level_time", "l2", 2, 1500);
        StatRecorder.getInstance().flush();
        await("/stat ", "\"event\":\"coins\"", "\"label\":\"shop\"", "\"count\":5");
        await("/stat ", "\"event\":\"level_time\"", "\"value\":2", "\"duration\":1500");
    }

    @Test
    public void orderedEventsArriveInCallOrder() throws Exception {
        for (String step : new String[]{"1", "2", "3"}) {
            // No explicit flush follows; await waits for label 3, after which all three rows must
            // be present with labels 1, 2 and 3 in that order.
            StatisticHelper.trackOrderedEvent("tutorial", step);
        }
        await("/stat ", "\"event\":\"tutorial\"", "\"label\":\"3\"");
        List<String> steps = lines("\"event\":\"tutorial\"");
        assertEquals(3, steps.size());
        for (int i = 0; i < 3; i++) {
            assertTrue(steps.get(i), steps.get(i).contains("\"label\":\"" + (i + 1) + "\""));
        }
    }

    @Test
    public void retentionAndRunLevelReachReportServerAndProviders() throws Exception {
        StatisticHelper.reportRetention(app);
        // Both reports must reach the /report path with reportType, pkg and level, and also reach
        // the channel and AppsFlyer providers; app_run_level goes to Firebase as an event map but
        // not to AppsFlyer as an event.
        StatisticHelper.reportAppRunLevel(3);
        await("/report ", "reportType=next_day_start", "pkg=com.common.testhost");
        await("/report ", "reportType=online_level", "level=3");
        List<String> calls = RecordingStatProvider.calls();
        assertTrue(calls.contains("channel nextDayStart") && calls.contains("af nextDayStart"));
        assertTrue(calls.contains("channel level 3") && calls.contains("af level 3"));
        assertTrue(calls.contains("fb onEventMap app_run_level {level=3}"));
        assertFalse(calls.contains("af onEvent app_run_level {level=3}"));
    }

    /** The sdk_server_url setting (meta-data, read through the package manager). */
    private void setServerUrl(String url) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
                .putString("sdk_server_url", url);
    }

    private List<String> lines(String part) {
        List<String> found = new ArrayList<>();
        for (String line : server.received()) {
            if (line.contains(part)) {
                found.add(line);
            }
        }
        return found;
    }

    /** The received lines that start with path and hold every part; fails after 10 s without one. */
    private List<String> await(String path, String... parts) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            List<String> found = new ArrayList<>();
            for (String line : server.received()) {
                // A line must start with the path, such as "/stat ", and contain every part; with
                // no parts, any line on that path matches.
                boolean all = line.startsWith(path);
                for (String part : parts) {
                    all &= line.contains(part);
                }
                if (all) {
                    found.add(line);
                }
            }
            if (!found.isEmpty()) {
                return found;
            }
            pause(50);
        }
        throw new AssertionError("not received: " + path + String.join(" ", parts) + " in " + server.received());
    }

    private static void pause(long ms) throws InterruptedException {
        // Idling both before and after the sleep runs main-thread work posted before the wait as
        // well as during it.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
