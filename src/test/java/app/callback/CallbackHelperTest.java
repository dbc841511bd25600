/*
 * Checks how CallbackHelper routes events according to the app_type meta-data. A game-type app
 * hands each event to the native game as a numbered callback with a JSON payload; any other type
 * broadcasts it within the app's own package. Each test sets the type, calls onLogin and
 * onStartRestoreStatic, and reads back callbacks 11 and 26.
 */
package app.callback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.common.common.AppType;
import com.common.common.UserApp;

import gameengine.GameEngine;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CallbackHelperTest {

    /**
     * Releasing right after the meta-data change keeps the next use of the helper from carrying
     * state set up under the previous type.
     */
    private static void useAppType(String appType) {
        Context app = UserApp.curApp();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("app_type", appType);
        CallbackHelper.getInstance().release();
    }

    private static List<Map<String, String>> orders() {
        Map<String, String> order = new HashMap<>();
        order.put("orderId", "o-1");
        return Collections.singletonList(order);
    }

    @After
    public void releaseHelper() {
        CallbackHelper.getInstance().release();
    }

    @Test
    public void gameTypeHandsEventsToTheNativeGame() throws Exception {
        GameEngine.load();
        useAppType(AppType.C_GAME_APP);

        CallbackHelper.getInstance().onLogin(0, "user-7");
        CallbackHelper.getInstance().onStartRestoreStatic(orders());

        String login = null;
        String restore = null;
        // Recorded lines read "nativeCallback <id> <json>". The JSON after the prefix is kept; if
        // no line has a given prefix, its variable stays null and the JSON parse below throws,
        // failing the test.
        for (String line : GameEngine.received()) {
            if (line.startsWith("nativeCallback 11 ")) {
                login = line.substring("nativeCallback 11 ".length());
            } else if (line.startsWith("nativeCallback 26 ")) {
                restore = line.substring("nativeCallback 26 ".length());
            }
        }
        JSONObject user = new JSONObject(login);
        assertEquals(0, user.getInt("code"));
        assertEquals("user-7", user.getString("userInfo"));
        assertEquals("o-1", new JSONArray(restore).getJSONObject(0).getString("orderId"));
    }

    @Test
    public void otherAppTypeBroadcastsEventsInTheAppsPackage() throws Exception {
        useAppType("app");
        Context app = UserApp.curApp();
        final Map<String, Intent> received = new HashMap<>();
        // The receiver keys each intent by its id extra, so a later callback with the same id
        // replaces the earlier one.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.put(intent.getStringExtra("id"), intent);
            }
        }, new IntentFilter(app.getPackageName() + ".SDK_CALLBACK"), Context.RECEIVER_NOT_EXPORTED);

        CallbackHelper.getInstance().onLogin(3, "user-8");
        CallbackHelper.getInstance().onStartRestoreStatic(orders());
        // Broadcasts are delivered on the main looper, so the map stays empty until the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject user = new JSONObject(received.get("11").getStringExtra("json"));
        assertEquals(3, user.getInt("code"));
        assertEquals("user-8", user.getString("userInfo"));
        // Also checks that the intent is limited to this app's package rather than open to any
        // receiver.
        assertEquals(app.getPackageName(), received.get("11").getPackage());
        String restore = received.get("26").getStringExtra("json");
        assertEquals("o-1", new JSONArray(restore).getJSONObject(0).getString("orderId"));
    }
}
