package com.common.common;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jh.sdk.SdkConfig;
import com.jh.utils.NumCountManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.stats.StatRecorder;
import app.stats.StatisticHelper;
import stubserver.StubServer;

/** The host app's manifest makes UserApp the Application; its onCreate starts the SDK. */
@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(18931, null, null);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void userAppStartsTheSdk() throws Exception {
        assertSame(RuntimeEnvironment.getApplication(), UserApp.curApp());
        // the ad config asset was loaded and handed to the ad slots
        assertNotNull(SdkConfig.getInstance().getIntersConfig(1, 0));
        // the daily counter adds its first 10 s at once
        for (int i = 0; i < 100 && NumCountManager.getInstance().getSavePlayTime() < 10; i++) {
            Thread.sleep(20);
        }
        assertTrue(NumCountManager.getInstance().getSavePlayTime() >= 10);
        // StatRecorder and the statistic store are ready: a counter reaches the server on flush
        StatisticHelper.trackEvent(UserApp.curApp(), "start_check");
        StatRecorder.getInstance().flush();
        assertTrue(waitForRecord("/stat ", "start_check"));
    }

    static boolean waitForRecord(String path, String text) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            for (String line : server.received()) {
                if (line.startsWith(path) && line.contains(text)) {
                    return true;
                }
            }
            Thread.sleep(20);
        }
        return false;
    }
}
