/*
 * Drives PlayTimeReporter through a run of report type changes, then pushes stored events out and
 * counts what the local StubServer got. Between changes, the test moves the reporter's private
 * chunk start back by reflection, so each chunk seems to have lasted a set number of seconds. Each
 * changeReportType ends the running chunk and starts the next. By the expected results, a finished
 * chunk goes out only if it was outside home and lasted 1 to 22 seconds: as a /report query and as
 * an /ads event with upType 20.
 */
package com.jh.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.common.UserApp;
import com.common.newstatistic.StatisticStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PlayTimeReporterTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(18931, null, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void onlyChunksOf1To22SecondsOutsideHomeAreReported() throws Exception {
        PlayTimeReporter reporter = PlayTimeReporter.getInstance();
        // Trace: 5 s of type 1 is reported, 9 s of home is not, and 22 s of type 2 is reported.
        // The 23 s and 0 s chunks are not, which leaves exactly two reports and two events.
        reporter.changeReportType(1, false);
        elapse(reporter, 5);
        reporter.changeReportType(3, true);   // 5 s of type 1 go out; home starts
        elapse(reporter, 9);
        reporter.changeReportType(2, false);  // the home time is not reported
        elapse(reporter, 22);
        reporter.changeReportType(1, false);  // 22 s: the upper bound still goes out
        elapse(reporter, 23);
        reporter.changeReportType(2, false);  // 23 s: above the bound
        reporter.changeReportType(1, true);   // 0 s: below the bound
        // Uploads the stored ads events now, so they reach the server's /ads path.
        StatisticStore.getInstance(UserApp.curApp()).upload("ads");

        List<String> reports = lines("/report ", "upType=20");
        List<String> events = lines("/ads ", "\"upType\":20");
        // Runs posted main-thread work and polls up to 100 × 50 ms until two of each arrive. The
        // extra 300 ms then gives any surplus line time to land, so the size checks can catch a
        // third report.
        for (int i = 0; i < 100 && (reports.size() < 2 || events.size() < 2); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            reports = lines("/report ", "upType=20");
            events = lines("/ads ", "\"upType\":20");
        }
        Thread.sleep(300);
        reports = lines("/report ", "upType=20");
        events = lines("/ads ", "\"upType\":20");
        assertEquals(reports.toString(), 2, reports.size());
        assertTrue(reports.toString(), reports.toString().contains("&timeType=1&adsTime=5&upType=20"));
        assertTrue(reports.toString(), reports.toString().contains("&timeType=2&adsTime=22&upType=20"));
        assertEquals(events.toString(), 2, events.size());
        assertTrue(events.toString(), events.toString().contains("\"adsTime\":22"));
    }

    /** Moves the reporter's chunk start back, as if seconds had passed. */
    private static void elapse(PlayTimeReporter reporter, int seconds) throws Exception {
        // startTime is private. Subtracting seconds × 1000 from it makes the next type change
        // measure a chunk that much longer, without the test waiting.
        Field start = PlayTimeReporter.class.getDeclaredField("startTime");
        start.setAccessible(true);
        start.setLong(reporter, start.getLong(reporter) - seconds * 1000L);
    }

    /**
     * Picks the received lines with the given path prefix and upType marker. The marker is a query
     * pair for /report and a JSON field for /ads.
     */
    private List<String> lines(String prefix, String upType) {
        List<String> found = new ArrayList<>();
        for (String line : server.received()) {
            if (line.startsWith(prefix) && line.contains(upType)) {
                found.add(line);
            }
        }
        return found;
    }
}
