/*
 * Turns parameter maps into URL query strings and sends them as GET requests to the report
 * endpoint of the configured server. getParam and getGameParam build the query parts a caller
 * joins together, and reportSever queues the request on the shared Volley queue, with listeners
 * that only log the outcome.
 */
package com.jh.sdk;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.common.common.ConfigHelper;
import com.common.common.UserAppHelper;
import com.common.common.helper.AdsManagerHelper;
import com.jh.utils.AdLogger;
import com.jh.utils.UrlEncodeUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Query-string reports to the report server: GET <sdk_server_url>/report?<query>.
 */
public class SdkReporter {

    private static final SdkReporter instance = new SdkReporter();

    public static SdkReporter getInstance() {
        return instance;
    }

    /**
     * "k1=v1&k2=v2" with URL-encoded values; a null value gives "k=".
     */
    public String getParam(HashMap<String, Object> params) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // The separator goes before every entry but the first, so {a=1, b=2} gives "a=1&b=2";
            // the order follows HashMap iteration, not insertion.
            if (query.length() > 0) {
                query.append('&');
            }
            Object value = entry.getValue();
            query.append(entry.getKey()).append('=').append(UrlEncodeUtil.toURLEncoded(value == null ? null : String.valueOf(value)));
        }
        return query.toString();
    }

    /**
     * "&game_name=..&mode_level=.." for the game state that is known, "" when none is.
     */
    public String getGameParam() {
        HashMap<String, Object> gameParams = AdsManagerHelper.getInstance().getGameParams();
        // The leading "&" lets the result be appended straight after an existing query without
        // leaving a stray separator.
        return gameParams.isEmpty() ? "" : "&" + getParam(gameParams);
    }

    public void reportSever(final String query) {
        // The query is appended unchanged, so its values should already be encoded, as getParam
        // does.
        String url = ConfigHelper.getString("sdk_server_url", "") + "/report?" + query;
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                AdLogger.LogDByDebug("reportSever ok: " + query);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AdLogger.LogE("reportSever failed: " + query + " " + error);
            }
        });
        // With caching off, every report goes to the server instead of being answered from a
        // cached response.
        request.setShouldCache(false);
        VolleySingleton.getInstance(UserAppHelper.curApp()).getRequestQueue().add(request);
    }
}
