package app.callback;

import android.content.Intent;
import android.net.Uri;

import com.common.common.UserApp;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * What GameCallbackHelper and AppCallbackHelper share: the other abstract methods of
 * CallbackHelper, which hand their values on as events through the subclass's dispatchEvent.
 */
abstract class DispatchingCallbackHelper extends CallbackHelper {
    /** The last code handed to handleResultCode; getCode returns it. */
    private int code;

    /** The JSON the receiver gets: a map as an object, a list as an array, null as "". */
    static String toJson(Object params) {
        return params == null ? "" : new Gson().toJson(params);
    }

    /** A params map from key, value pairs. */
    private static HashMap<String, Object> params(Object... keyValues) {
        HashMap<String, Object> map = new HashMap<>(4);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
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

    /** Opens the URL in the app that views it (a browser), outside the SDK's activities. */
    @Override
    public void handleUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UserApp.curApp().startActivity(intent);
    }
}
