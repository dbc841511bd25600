package app.callback;

import android.content.Intent;
import android.net.Uri;

import com.common.common.AppType;
import com.common.common.UserApp;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Callback helper of a C++ game (app type AppType.C_GAME_APP): each event goes to the game through
 * nativeCallback, as its id and the JSON of its params (a list as a JSON array, no params as "").
 * The static helpers below are shared with AppCallbackHelper, so both carry an event the same way.
 */
public class GameCallbackHelper extends CallbackHelper {
    /** The last code handed to handleResultCode; getCode returns it. */
    private int code;

    GameCallbackHelper() {
    }

    /**
     * Implemented by the game's native side. The name, the static modifier and the
     * (String, String) signature must match the native symbol.
     */
    public static native void nativeCallback(String event, String json);

    /** The JSON the receiver gets: a map as an object, a list as an array, null as "". */
    static String toJson(Object params) {
        return params == null ? "" : new Gson().toJson(params);
    }

    /** A params map from key, value pairs. */
    static HashMap<String, Object> params(Object... keyValues) {
        HashMap<String, Object> map = new HashMap<>(4);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** Opens the URL in the app that views it (a browser), outside the SDK's activities. */
    static void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UserApp.curApp().startActivity(intent);
    }

    @Override
    protected void dispatchEvent(String type, HashMap<String, Object> params) {
        nativeCallback(type, toJson(params));
    }

    @Override
    protected void dispatchListCallback(String event, List<Map<String, String>> orders) {
        nativeCallback(event, toJson(orders));
    }

    @Override
    public int handleResultCode(int errorCode, String token) {
        code = errorCode;
        dispatchEvent("resultCode", params("code", errorCode, "token", token));
        return errorCode;
    }

    /** A status already is the code its receivers read (the "status" of events 15, 16, 40). */
    @Override
    public int getStatusCode(int status) {
        return status;
    }

    @Override
    public void release() {
        instance = null;
    }

    /** Whether the app type still names the game; getInstance never swaps a built helper. */
    @Override
    public boolean isSupported2() {
        return AppType.C_GAME_APP.equals(UserApp.getAppType());
    }

    @Override
    public int getCode() {
        return code;
    }

    /** 1 while this is the shared instance, 0 once released. */
    @Override
    public int getState() {
        return instance == this ? 1 : 0;
    }

    @Override
    public void sendResult(String event, int key, String value) {
        dispatchEvent(event, params("key", key, "value", value));
    }

    @Override
    public void onNavigation(int result) {
        dispatchEvent("navigation", params("result", result));
    }

    @Override
    public void sendMessage(String key, String value) {
        dispatchEvent(key, params("value", value));
    }

    @Override
    public void handleUrl(String url) {
        openUrl(url);
    }
}
