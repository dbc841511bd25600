/*
 * Checks that UserApp follows the activity lifecycle and loads online parameters at start. A
 * StubServer on port 18931 serves a params file for the whole class. The tests poll the broadcast
 * callback ids and the server's /stat lines, because loading and uploads finish off the test
 * thread.
 */
package com.common.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jh.utils.NumCountManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.stats.EventUploader;
import stubserver.StubServer;

/** UserApp's activity lifecycle drives foreground/background; online params come from the server. */
@RunWith(RobolectricTestRunner.class)
public class AppLifecycleTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The served file holds one parameter, welcome_text set to hello, which the first test
        // reads back.
        File params = File.createTempFile("params", ".json");
        Files.write(params.toPath(), "{\"welcome_text\":\"hello\"}".getBytes(StandardCharsets.UTF_8));
        server = StubServer.start(18931, params, null);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void onlineParamsAreLoadedAtStart() throws Exception {
        // Polls for callback id 83 up to 250 times at 20 ms, about 5 s; if it never comes, the
        // assertions below fail.
        for (int i = 0; i < 250 && !callbackIds().contains("83"); i++) {
            Thread.sleep(20);
        }
        assertEquals("hello", BaseActivityHelper.getOnlineConfigParams("welcome_text"));
        assertTrue(callbackIds().contains("83"));
    }

    @Test
    public void foregroundAndBackgroundAreReported() throws Exception {
        // setup() takes the activity to resumed, so the app must report foreground before any
        // stop.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertFalse(UserAppHelper.isBackground());
        controller.pause().stop();
        assertTrue(UserAppHelper.isBackground());
        // no play time is counted in the background
        int playTime = NumCountManager.getInstance().getSavePlayTime();
        NumCountManager.getInstance().PutData();
        // PutData while in the background must leave the saved play time where it was.
        assertEquals(playTime, NumCountManager.getInstance().getSavePlayTime());
        controller.start();
        // Flushing uploads the buffered records at once, so the foreground event and
        // background_duration can arrive within the 5 s polling window.
        EventUploader.flush();
        assertTrue(waitForRecord("\"last_event\":\"app_foreground\""));
        assertTrue(waitForRecord("background_duration"));
        List<String> ids = callbackIds();
        // Id 87 must come before the first 88 and again after it, which checks the callback order
        // across the stop and the restart.
        assertTrue(ids.indexOf("87") < ids.indexOf("88"));
        assertTrue(ids.lastIndexOf("87") > ids.indexOf("88"));
    }

    private static List<String> callbackIds() {
        List<String> ids = new ArrayList<>();
        for (Intent intent : shadowOf(UserApp.curApp()).getBroadcastIntents()) {
            ids.add(intent.getStringExtra("id"));
        }
        return ids;
    }

    private static boolean waitForRecord(String text) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            for (String line : server.received()) {
                if (line.startsWith("/stat ") && line.contains(text)) {
                    return true;
                }
            }
            Thread.sleep(20);
        }
        return false;
    }
}
