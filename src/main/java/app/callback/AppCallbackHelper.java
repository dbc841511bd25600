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
public class AppCallbackHelper extends DispatchingCallbackHelper {
    static final String ACTION_SUFFIX = ".SDK_CALLBACK";
    static final String EXTRA_ID = "id";
    static final String EXTRA_JSON = "json";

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
        broadcast(type, toJson(params));
    }

    @Override
    protected void dispatchListCallback(String event, List<Map<String, String>> orders) {
        broadcast(event, toJson(orders));
    }

    /** Whether the app type still names an app that is not the game; getInstance never swaps a built helper. */
    @Override
    public boolean isSupported() {
        return !AppType.C_GAME_APP.equals(UserApp.getAppType());
    }
}
