package app.callback;

import android.content.Context;
import android.content.Intent;

import com.common.common.AppType;
import com.common.common.UserApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Callback helper of any app that is not a C++ game: each event goes to the app as a broadcast in
 * the app's own package, action "<package>.SDK_CALLBACK", extras "id" (the event id) and "json"
 * (the JSON of its params, as GameCallbackHelper makes it).
 */
public class AppCallbackHelper extends CallbackHelper {
    static final String ACTION_SUFFIX = ".SDK_CALLBACK";
    static final String EXTRA_ID = "id";
    static final String EXTRA_JSON = "json";
    /** The last code handed to handleResultCode; getCode returns it. */
    private int code;

    AppCallbackHelper() {
    }

    private void broadcast(String event, String json) {
        Context context = UserApp.curApp();
        Intent intent = new Intent(context.getPackageName() + ACTION_SUFFIX);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_ID, event);
        intent.putExtra(EXTRA_JSON, json);
        context.sendBroadcast(intent);
    }

    @Override
    protected void dispatchEvent(String type, HashMap<String, Object> params) {
        broadcast(type, GameCallbackHelper.toJson(params));
    }

    @Override
    protected void dispatchListCallback(String event, List<Map<String, String>> orders) {
        broadcast(event, GameCallbackHelper.toJson(orders));
    }

    @Override
    public int handleResultCode(int errorCode, String token) {
        code = errorCode;
        dispatchEvent("resultCode", GameCallbackHelper.params("code", errorCode, "token", token));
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

    /** Whether the app type still names an app that is not the game; getInstance never swaps a built helper. */
    @Override
    public boolean isSupported2() {
        return !AppType.C_GAME_APP.equals(UserApp.getAppType());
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
        dispatchEvent(event, GameCallbackHelper.params("key", key, "value", value));
    }

    @Override
    public void onNavigation(int result) {
        dispatchEvent("navigation", GameCallbackHelper.params("result", result));
    }

    @Override
    public void sendMessage(String key, String value) {
        dispatchEvent(key, GameCallbackHelper.params("value", value));
    }

    @Override
    public void handleUrl(String url) {
        GameCallbackHelper.openUrl(url);
    }
}
