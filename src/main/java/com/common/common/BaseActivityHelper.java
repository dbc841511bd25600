/*
 * Online params are fetched over HttpURLConnection on the caller's executor and copied key by key
 * into the "online_params" SharedPreferences file, where getOnlineConfigParams reads them. The
 * load always ends by reporting its state through CallbackHelper. getStatusBarHeight is a separate
 * helper.
 */
package com.common.common;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.concurrent.Executor;

import app.callback.CallbackHelper;

/**
 * Online params: fetched once at the SDK's start from the server's /params, kept in
 * SharedPreferences so the last loaded values serve until the next load.
 */
public class BaseActivityHelper {
    private static final String ONLINE_PARAMS = "online_params";

    /**
     * Null for a key that no load has stored.
     */
    public static String getOnlineConfigParams(String key) {
        return UserApp.curApp().getSharedPreferences(ONLINE_PARAMS, Context.MODE_PRIVATE).getString(key, null);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the platform has no status_bar_height dimension.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Loads the online params on the executor; the load state (1 loaded, 0 failed) goes to the game or app. */
    static void loadOnlineConfigParams(final Context context, Executor executor) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                int state = 0;
                try {
                    // With sdk_server_url unset the URL is just "/params", which has no protocol;
                    // new URL throws MalformedURLException and the state stays 0.
                    HttpURLConnection connection = (HttpURLConnection) new URL(
                            ConfigHelper.getString("sdk_server_url", "") + "/params").openConnection();
                    try (InputStream in = connection.getInputStream()) {
                        ByteArrayOutputStream body = new ByteArrayOutputStream();
                        byte[] chunk = new byte[4096];
                        for (int n; (n = in.read(chunk)) > 0; ) {
                            body.write(chunk, 0, n);
                        }
                        JSONObject params = new JSONObject(body.toString("UTF-8"));
                        SharedPreferences.Editor editor = context.getSharedPreferences(ONLINE_PARAMS, Context.MODE_PRIVATE).edit();
                        for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            // getString stores non-string values as text, e.g. 5 as "5"; keys
                            // missing from this response keep their earlier values, since nothing
                            // is cleared.
                            editor.putString(key, params.getString(key));
                        }
                        editor.apply();
                        // Set only after every key is queued, so any read, parse or JSON failure
                        // reports 0.
                        state = 1;
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    UserApp.LogD("COM-BaseActivityHelper", "online params not loaded: " + e);
                }
                // Runs on the executor thread after success and failure alike.
                CallbackHelper.getInstance().onOnlineParamLoadState(state);
            }
        });
    }
}
