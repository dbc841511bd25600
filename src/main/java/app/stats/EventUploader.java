/*
 * Records events into the EVENTS statistic store once init has kept the application context, and
 * flush uploads what is stored; before init both calls do nothing but return.
 */
package app.stats;

import android.content.Context;

import com.common.common.utils.LogHelper;
import com.common.newstatistic.StatisticStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新统计事件上报：事件记入统计库(statistic_nd)，flush 时上传到服务器
 */
public class EventUploader {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Records {"event": eventKey, "params": the JSON params, "time": ms}. Params that are not a
     * JSON object drop the event.
     */
    public static void onEvent(String eventKey, String json) {
        // Before init the event is logged and dropped, not held for later.
        if (appContext == null) {
            LogHelper.log("COM-EventUploader", "未初始化，不入库事件:" + eventKey);
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("event", eventKey);
            // Throws JSONException for text that is not a JSON object, e.g. "[1]", which lands in
            // the catch and drops the event.
            data.put("params", new JSONObject(json));
            data.put("time", System.currentTimeMillis());
            StatisticStore.getInstance(appContext).record(StatisticStore.EVENTS, data);
        } catch (JSONException e) {
            LogHelper.log("COM-EventUploader", "事件参数不是JSON，不入库:" + eventKey + " " + json);
        }
    }

    public static void flush() {
        // Without a context there is nothing to upload from, so flush returns silently.
        if (appContext == null) {
            return;
        }
        StatisticStore.getInstance(appContext).upload(StatisticStore.EVENTS);
    }
}
