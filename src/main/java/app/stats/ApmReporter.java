package app.stats;

import com.common.common.UserAppHelper;
import com.common.common.utils.LogHelper;
import com.common.newstatistic.StatisticStore;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * APM events (app state changes, performance) go to the apm statistic store.
 */
public class ApmReporter {

    /**
     * Records {"event": name, "params": extra or {}, "time": ms}.
     */
    public static void report(String name, HashMap<String, Object> extra) {
        LogHelper.log("COM-ApmReporter", "APM:" + name);
        try {
            JSONObject data = new JSONObject();
            data.put("event", name);
            data.put("params", extra != null ? new JSONObject(extra) : new JSONObject());
            data.put("time", System.currentTimeMillis());
            StatisticStore.getInstance(UserAppHelper.curApp()).record(StatisticStore.APM, data);
        } catch (JSONException e) {
            LogHelper.log("COM-ApmReporter", "APM不入库:" + name + " " + e);
        }
    }
}
