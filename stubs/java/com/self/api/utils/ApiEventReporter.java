/*
 * Stand-in for the API ad SDK (com.self.api), which no registry serves: its own event report,
 * which here goes to the log.
 */
package com.self.api.utils;

import android.util.Log;

public class ApiEventReporter {
    public static final String api_ad_adapter_start_show = "api_ad_adapter_start_show";
    public static final String api_ad_adapter_show = "api_ad_adapter_show";
    public static final String api_ad_adapter_success = "api_ad_adapter_success";

    private static ApiEventReporter instance;

    public static synchronized ApiEventReporter getInstance() {
        if (instance == null) {
            instance = new ApiEventReporter();
        }
        return instance;
    }

    public void reportEvent(String event, String adType, int apiId, String locationId) {
        Log.i("ApiEventReporter", event + " adType=" + adType + " apiId=" + apiId + " locationId=" + locationId);
    }
}
