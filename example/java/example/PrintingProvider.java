/*
 * Serves the SDK as both its AppsFlyer and its Firebase module by printing each call to standard
 * output. Nothing is sent anywhere and nothing is stored, so the printed lines are the whole
 * record of what the SDK handed over.
 */
package example;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.common.route.statistic.af.AppsFlyerProvider;
import com.common.route.statistic.firebase.FirebaseProvider;

import java.util.Map;

/** The example game's AppsFlyer and Firebase module: prints what the SDK hands it. */
public class PrintingProvider implements AppsFlyerProvider, FirebaseProvider {

    /**
     * Writes straight to System.out with a "[provider]" prefix, so the lines show in the
     * Robolectric run's output.
     */
    private static void print(String what) {
        System.out.println("[provider] " + what);
    }

    /**
     * isDelay is printed as true or false; nothing is initialised.
     */
    public void initSDK(Application app, boolean isDelay) { print("AppsFlyer init, delay " + isDelay); }
    public void onEvent(Application app, String eventName, Map<String, Object> map) { print("AppsFlyer event " + eventName + " " + map); }
    public void onEvent(Application app, String eventName) { print("AppsFlyer event " + eventName); }
    public void updateServerUninstallToken(String token) { print("AppsFlyer uninstall token " + token); }
    public void onEventNextDayStart(Context context) { print("AppsFlyer next day start"); }
    public void onEventOnLineTimeNum(int level) { print("AppsFlyer online level " + level); }
    /**
     * Only liveTime is printed; dTime is dropped.
     */
    public void onEventOnLineTime(Long liveTime, int dTime) { print("AppsFlyer online time " + liveTime); }
    public void manualStartLogSession() { print("AppsFlyer log session"); }
    public void firebaseInit(Context context) { print("Firebase init"); }
    public void fireConfigInit() { print("Firebase remote config init"); }
    /**
     * No remote config values exist here, so every key reads as null.
     */
    public String getFireConfigValue(String key) { return null; }
    public void fcmInit() { print("Firebase messaging init"); }
    /**
     * False for every bundle, so this module never claims one as a Firebase message.
     */
    public boolean isValidFCMBundle(Bundle bundle) { return false; }
    public void receiveMessageFromBundle(Bundle bundle) { print("Firebase message " + bundle); }
    public void receiveMessageFromRemoteMessage(Object remoteMessage) { print("Firebase message " + remoteMessage); }
    public void setUserProperty(String name, String value) { print("Firebase user property " + name + "=" + value); }
    public void setDMAConsent() { print("Firebase DMA consent"); }
    public void onEventBundle(String event, Bundle bundle) { print("Firebase event " + event + " " + bundle); }
    public void onEventMap(String event, Map<String, Object> map) { print("Firebase event " + event + " " + map); }
}
