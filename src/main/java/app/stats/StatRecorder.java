package app.stats;

import android.content.Context;

import com.android.volley.RequestQueue;

import java.util.concurrent.ExecutorService;

/**
 * 统计记录器，各记录方法目前为空实现
 */
public class StatRecorder {

    /**
     * volatile is needed for the double-checked locking in getInstance(), so other threads never
     * see a partly constructed instance.
     */
    private static volatile StatRecorder instance = null;
    private static boolean initialized;

    private StatRecorder() {
    }

    public static void recordDuration(String oEventName, long duration) {
    }

    public static void recordEventLabelCount(String oEventName, String oKey, int count) {
    }

    /**
     * The context, queue and executor are not used. This only creates the singleton and sets the
     * flag.
     */
    public static StatRecorder init(Context appContext, RequestQueue requestQueue, ExecutorService singleExecutor){
        getInstance();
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
        return (StatRecorder)instance;
    }

    public static void recordEventName(String oEventName) {
    }

    public static void recordDurationWithLabel(String eventKey, String label, int value, long min) {
    }

    public static void recordEventCount(String eventKey, int count) {
    }

    public static void recordEventLabel(String eventKey, String label) {
    }

    public void flush() {
    }

    public void reportCache(Context context) {
    }

}
