package app.stats;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.common.common.utils.LogHelper;
import com.common.newstatistic.StatisticStore;

import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计记录器，各记录方法将一条事件记入统计库(statistic_nd)，flush/reportCache 时上传
 */
public class StatRecorder {

    /**
     * volatile is needed for the double-checked locking in getInstance(), so other threads never
     * see a partly constructed instance.
     */
    private static volatile StatRecorder instance = null;
    private static boolean initialized;
    private static Context context;

    private StatRecorder() {
    }

    public static void recordDuration(String oEventName, long duration) {
        record("event", oEventName, "duration", duration);
    }

    public static void recordEventLabelCount(String oEventName, String oKey, int count) {
        record("event", oEventName, "label", oKey, "count", count);
    }

    /**
     * Keeps the application context, whose statistic store the record methods write; nothing is
     * recorded before this. The queue and executor are not used: the store uploads on its own thread.
     */
    public static StatRecorder init(Context appContext, RequestQueue requestQueue, ExecutorService singleExecutor){
        getInstance();
        context = appContext.getApplicationContext();
        initialized = true;

        return instance;
    }

    public static StatRecorder getInstance() {
        if(instance == null) {
            synchronized(StatRecorder.class) {
                if (instance == null) {
                    instance = new StatRecorder();
                }
            }
        }
        return instance;
    }

    public static void recordEventName(String oEventName) {
        record("event", oEventName);
    }

    /**
     * min is the duration in milliseconds.
     */
    public static void recordDurationWithLabel(String eventKey, String label, int value, long min) {
        record("event", eventKey, "label", label, "value", value, "duration", min);
    }

    public static void recordEventCount(String eventKey, int count) {
        record("event", eventKey, "count", count);
    }

    public static void recordEventLabel(String eventKey, String label) {
        record("event", eventKey, "label", label);
    }

    /**
     * Records one event made of the key/value pairs and the time.
     */
    private static void record(Object... pairs) {
        if (!initialized) {
            LogHelper.log("COM-StatRecorder", "未初始化，不入库事件:" + pairs[1]);
            return;
        }
        try {
            JSONObject data = new JSONObject();
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                data.put((String) pairs[i], pairs[i + 1]);
            }
            data.put("time", System.currentTimeMillis());
            StatisticStore.getInstance(context).record(StatisticStore.EVENTS, data);
        } catch (JSONException e) {
            LogHelper.log("COM-StatRecorder", "事件不入库:" + e);
        }
    }

    /**
     * Uploads the recorded events.
     */
    public void flush() {
        if (initialized) {
            StatisticStore.getInstance(context).upload(StatisticStore.EVENTS);
        }
    }

    /**
     * Uploads what the three statistic stores of this context hold, e.g. left from an earlier run.
     */
    public void reportCache(Context context) {
        StatisticStore store = StatisticStore.getInstance(context);
        store.upload(StatisticStore.EVENTS);
        store.upload(StatisticStore.APM);
        store.upload(StatisticStore.ADS);
    }

}
