/*
 * Implements the AppsFlyer, Firebase and channel provider interfaces in one class. Each call
 * becomes a text line in a shared static list, prefixed "af", "fb" or "channel" by interface.
 * Tests clear the list, run the code under test and compare the lines in order. Some lines keep
 * only part of their arguments, so tests see event names, maps and levels but not every value
 * passed.
 */
package app.stats;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.common.route.statistic.af.AppsFlyerProvider;
import com.common.route.statistic.channel.StatChannelProvider;
import com.common.route.statistic.firebase.FirebaseProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The test host's AppsFlyer, Firebase and channel providers (META-INF/services): records each call. */
public class RecordingStatProvider implements AppsFlyerProvider, FirebaseProvider, StatChannelProvider {
    /**
     * Public so tests can clear it directly; additions go through call() and reads through
     * calls(), both under the list's own lock, so lines added from other threads are not lost.
     */
    public static final List<String> calls = new ArrayList<>();

    private static void call(String line) {
        synchronized (calls) {
            calls.add(line);
        }
    }

    /**
     * Returns a copy, so an assertion compares a fixed snapshot that later calls cannot change.
     */
    public static List<String> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    @Override public void initSDK(Application app, boolean isDelay) { call("af initSDK " + isDelay); }
    @Override public void onEvent(Application app, String name, Map<String, Object> map) { call("af onEvent " + name + " " + map); }
    @Override public void onEvent(Application app, String name) { call("af onEvent " + name); }
    @Override public void updateServerUninstallToken(String token) { call("af token " + token); }
    @Override public void onEventNextDayStart(Context context) { call("af nextDayStart"); }
    @Override public void onEventOnLineTimeNum(int level) { call("af level " + level); }
    @Override public void onEventOnLineTime(Long liveTime, int dTime) { call("af time " + liveTime); }
    @Override public void manualStartLogSession() { call("af session"); }
    @Override public void firebaseInit(Context context) { call("fb init"); }
    @Override public void fireConfigInit() { call("fb configInit"); }
    /**
     * Records the key, then returns an empty string for every key.
     */
    @Override public String getFireConfigValue(String key) { call("fb config " + key); return ""; }
    @Override public void fcmInit() { call("fb fcmInit"); }
    /**
     * Records nothing; a bundle counts as a message only when it holds google.message_id.
     */
    @Override public boolean isValidFCMBundle(Bundle bundle) { return bundle.containsKey("google.message_id"); }
    @Override public void receiveMessageFromBundle(Bundle bundle) { call("fb fcm " + bundle.getString("google.message_id")); }
    @Override public void receiveMessageFromRemoteMessage(Object message) { call("fb message " + message); }
    @Override public void setUserProperty(String name, String value) { call("fb property " + name); }
    @Override public void setDMAConsent() { call("fb dma"); }
    /**
     * The line keeps only value, ad_platform and ad_format, for example "fb bundle ad_revenue 0.25
     * 2 VIDEO".
     */
    @Override public void onEventBundle(String event, Bundle b) {
        call("fb bundle " + event + " " + b.getDouble("value") + " " + b.getString("ad_platform") + " " + b.getString("ad_format"));
    }
    @Override public void onEventMap(String event, Map<String, Object> map) { call("fb onEventMap " + event + " " + map); }
    @Override public void reportOnlineLevel(int level) { call("channel level " + level); }
    @Override public void reportNextDayStart(Context context) { call("channel nextDayStart"); }
}
