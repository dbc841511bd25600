/*
 * Keeps the ordered events in one in-memory queue owned by a single executor thread. configure
 * stamps the event on the caller's thread, then hands it to that executor, which appends it and
 * calls sendNext. sendNext posts only the head through Volley. The response listener moves back
 * onto the executor to drop the head and send the next, while the error listener only clears the
 * in-flight flag. getInstance must run before configure, since configure reads getSharedInstance
 * and would throw NullPointerException on null.
 */
package app.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.common.common.utils.LogHelper;
import com.common.newstatistic.StatisticConfig;
import com.common.newstatistic.StatisticStore;

import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ordered events: each goes to the events URL as a one-element JSON array, one after another in
 * call order; the next is sent only when the server has answered the one before. An event the
 * server did not take stays first in line until the next configure() or release().
 */
public class RequestManager {

    private static RequestManager sharedInstance;

    private final Context context;
    private final RequestQueue requestQueue;
    /** Owns pending and sending: both are touched only on this single thread. */
    private final ExecutorService executor;
    private final LinkedList<JSONObject> pending = new LinkedList<>();
    /**
     * True while the head is in flight; it keeps a second request from starting before the first
     * is answered.
     */
    private boolean sending;

    private RequestManager(Context context, RequestQueue requestQueue, ExecutorService executor) {
        this.context = context.getApplicationContext();
        this.requestQueue = requestQueue;
        this.executor = executor;
    }

    /**
     * Only the first call's context, queue and executor are used; later calls return that
     * instance.
     */
    public static synchronized RequestManager getInstance(Context context, RequestQueue requestQueue, ExecutorService executor) {
        if (sharedInstance == null) {
            sharedInstance = new RequestManager(context, requestQueue, executor);
        }
        return sharedInstance;
    }

    public static synchronized RequestManager getSharedInstance() {
        return sharedInstance;
    }

    /**
     * Queues the ordered event {"event", "label", "time"} and sends it in turn.
     */
    public static void configure(String event, String label) {
        final JSONObject data = new JSONObject();
        try {
            data.put("event", event);
            data.put("label", label);
            // The time is when configure was called, not when the event is finally sent.
            data.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            LogHelper.log("COM-RequestManager", "顺序事件不上报:" + e);
            return;
        }
        final RequestManager manager = getSharedInstance();
        manager.executor.execute(new Runnable() {
            @Override
            public void run() {
                manager.pending.add(data);
                manager.sendNext();
            }
        });
    }

    /**
     * Sends what is still queued.
     */
    public void release() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                sendNext();
            }
        });
    }

    private void sendNext() {
        if (sending || pending.isEmpty()) {
            return;
        }
        sending = true;
        // The head stays in pending until the server answers: with [A, B] queued the body is [A],
        // and A is removed only in onResponse.
        final String body = new JSONArray().put(pending.getFirst()).toString();
        String url = StatisticConfig.getInstance(context).getUrl(StatisticStore.EVENTS);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Volley delivers responses on the main thread by default, so the removal is moved
                // back onto the executor that owns pending.
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        pending.removeFirst();
                        sending = false;
                        sendNext();
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogHelper.log("COM-RequestManager", "顺序事件上报失败，保留待发:" + error);
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // No retry is scheduled here: the head waits first in line until configure
                        // or release calls sendNext again.
                        sending = false;
                    }
                });
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                return body.getBytes(StandardCharsets.UTF_8);
            }
        };
        // Each post goes to the network and is never answered from Volley's cache.
        request.setShouldCache(false);
        requestQueue.add(request);
    }
}
