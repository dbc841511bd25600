package app.callback;

import com.common.common.AppType;
import com.common.common.UserApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Callback helper of a C++ game (app type AppType.C_GAME_APP): each event goes to the game through
 * nativeCallback, as its id and the JSON of its params (a list as a JSON array, no params as "").
 */
public class GameCallbackHelper extends DispatchingCallbackHelper {

    GameCallbackHelper() {
    }

    /**
     * Implemented by the game's native side. The name, the static modifier and the
     * (String, String) signature must match the native symbol.
     */
    public static native void nativeCallback(String event, String json);

    @Override
    protected void dispatchEvent(String type, HashMap<String, Object> params) {
        nativeCallback(type, toJson(params));
    }

    @Override
    protected void dispatchListCallback(String event, List<Map<String, String>> orders) {
        nativeCallback(event, toJson(orders));
    }

    /** Whether the app type still names the game; getInstance never swaps a built helper. */
    @Override
    public boolean isSupported() {
        return AppType.C_GAME_APP.equals(UserApp.getAppType());
    }
}
