package com.jh.sdk;

import com.common.common.UserAppHelper;
import com.common.common.helper.AdsManagerHelper;
import com.common.newstatistic.StatisticStore;
import com.jh.utils.AdLogger;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ad report events: each parameter map is a record of the ads statistic store (plus "time"); real
 * time reports upload the store at once.
 */
public class SdkEventReporter {

    private static final SdkEventReporter instance = new SdkEventReporter();

    public static SdkEventReporter getInstance() {
        return instance;
    }

    /**
     * game_name and mode_level, for the game state that is known.
     */
    public HashMap<String, Object> getGameParam() {
        return AdsManagerHelper.getInstance().getGameParams();
    }

    public void reportEventSever(HashMap<String, Object> params) {
        try {
            JSONObject data = new JSONObject(params);
            data.put("time", System.currentTimeMillis());
            StatisticStore.getInstance(UserAppHelper.curApp()).record(StatisticStore.ADS, data);
        } catch (JSONException e) {
            AdLogger.LogE("reportEventSever not stored: " + e);
        }
    }

    public void reportEventSeverRealTime(HashMap<String, Object> params) {
        reportEventSever(params);
        StatisticStore.getInstance(UserAppHelper.curApp()).upload(StatisticStore.ADS);
    }
}
