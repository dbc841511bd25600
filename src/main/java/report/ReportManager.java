/*
 * Sends two app reports, run level and next-day start, by filling a parameter map and passing it
 * through SdkReporter to the report server; one shared instance serves all callers.
 */
package report;

import android.content.Context;

import com.common.common.UserAppHelper;
import com.jh.sdk.SdkReporter;

import java.util.HashMap;

/**
 * The app's run level and retention reports to the report server, sent like the ad reports.
 */
public class ReportManager {

    private static final ReportManager instance = new ReportManager();

    public static ReportManager getInstance() {
        return instance;
    }

    /**
     * reportType=online_level&level=..&pkg=..
     */
    public void reportOnlineLevel(int level) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("level", level);
        // Takes the package name from the app context in UserAppHelper, while reportNextDayStart
        // uses the caller's context.
        report("online_level", UserAppHelper.curApp(), params);
    }

    /**
     * reportType=next_day_start&pkg=..
     */
    public void reportNextDayStart(Context context) {
        report("next_day_start", context, new HashMap<String, Object>());
    }

    /**
     * Writes reportType and pkg into the caller's map, overwriting any keys of those names, before
     * SdkReporter turns the map into request parameters.
     */
    private void report(String reportType, Context context, HashMap<String, Object> params) {
        params.put("reportType", reportType);
        params.put("pkg", context.getPackageName());
        SdkReporter.getInstance().reportSever(SdkReporter.getInstance().getParam(params));
    }
}
