/*
 * Drives one scripted level of ExampleGame under Robolectric against a local stub server, then
 * prints three logs. startServer clears the old records file and starts the server before the
 * test, and stopServer stops it afterwards. playOneLevel builds the activity, sends start and
 * level events, and walks the banner, interstitial and video through show, tap and close. It then
 * reports the results back, flushes each statistic path and waits for the server to go quiet. The
 * main looper is paused, so each step that posts UI work is followed by idle or tap to run it.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.common.newstatistic.StatisticStore;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import app.callback.CallbackHelper;
import app.stats.EventUploader;
import app.stats.StatRecorder;
import app.stats.StatisticHelper;
import gameengine.GameEngine;
import stubserver.StubServer;

/**
 * Runs the example game under Robolectric (mvn -Pexample test): the stub server serves the online
 * params, the game plays a level with its ads, and the run prints what the servers and the game
 * engine received.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameRun {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        File records = new File("target/example/records.txt");
        // Deleted first so the file holds only this run's records.
        records.delete();
        server = StubServer.start(18932, new File("example/params.json"), records);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void playOneLevel() throws Exception {
        ExampleGame game = Robolectric.buildActivity(ExampleGame.class).setup().get();
        // Runs the tasks onCreate posted to the main looper before any ad is touched.
        idle(Duration.ZERO);

        HashMap<String, Object> start = new HashMap<>();
        start.put("game_name", "forest");
        StatisticHelper.trackEventWithAttribute("start", start, 1);
        HashMap<String, Object> level = new HashMap<>();
        level.put("mode_level", "1-1");
        StatisticHelper.trackEventWithAttribute("game_start", level);

        game.ads.showBanner(1);
        game.ads.loadInterstitial();
        game.ads.loadVideo();
        idle(Duration.ZERO);
        tap(game, "ad");

        game.ads.showInterstitial("level_end");
        tap(game, "ad");
        tap(game, "close");
        CallbackHelper.getInstance().onShowInterstitialResult(1);

        game.ads.showVideo("double_coins");
        // Advances the main looper's clock six seconds, running every task due by then, before the
        // close button is tapped.
        idle(Duration.ofSeconds(6));
        tap(game, "close");
        CallbackHelper.getInstance().onVideoPlay(1, 1);

        HashMap<String, Object> complete = new HashMap<>();
        complete.put("level", 1);
        complete.put("att", 1);
        StatisticHelper.trackEventWithAttribute("level_complete", complete);
        StatisticHelper.trackEventWithCount(game, "coins_collected", 120);
        StatRecorder.getInstance().flush();
        EventUploader.flush();
        StatisticStore.getInstance(game).upload(StatisticStore.ADS);

        // Polls once a second until the received count stays the same across a sleep; if the
        // server holds 3 lines, then 5 a second later, then still 5, the loop sleeps twice and
        // ends.
        for (int seen = -1; seen != server.received().size(); ) {
            seen = server.received().size();
            Thread.sleep(1000);
        }
        System.out.println("\n== the ad callbacks the game heard");
        for (String line : game.adCalls) {
            System.out.println(line);
        }
        System.out.println("\n== what reached the stub server (also in target/example/records.txt)");
        for (String line : server.received()) {
            System.out.println(line);
        }
        System.out.println("\n== what the game engine received");
        for (String line : GameEngine.received()) {
            System.out.println(line);
        }
    }

    private static void idle(Duration time) {
        // idleFor advances the paused looper's clock by the duration and runs every task due; zero
        // runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Taps the last view that the ad stand-ins show under this description. */
    private static void tap(ExampleGame game, String description) {
        ArrayList<View> found = new ArrayList<>();
        game.getWindow().getDecorView().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Throws IndexOutOfBoundsException, failing the test, when no view has the description.
        found.get(found.size() - 1).performClick();
        idle(Duration.ZERO);
    }
}
