package filter;

import android.text.TextUtils;

import com.common.common.BaseActivityHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Online-configured changes to events. Without the online params every event passes unchanged.
 */
public class EventFilter {

    /**
     * Ad show events carry "adz_type". Those whose adz_type is listed in the online param
     * "dbt_filter_ad_show" (a comma list, e.g. "0,1") are not reported.
     */
    public static boolean isAdShowEventFiltered(String eventKey, HashMap<String, Object> params) {
        Object adzType = params.get("adz_type");
        return adzType != null && getOnlineList("dbt_filter_ad_show").contains(String.valueOf(adzType));
    }

    /**
     * The online param "dbt_event_name_map", a JSON object such as {"old_name":"new_name"}, renames
     * events; other events keep their name.
     */
    public static String mapEventName(String eventKey, HashMap<String, Object> params) {
        String names = BaseActivityHelper.getOnlineConfigParams("dbt_event_name_map");
        if (TextUtils.isEmpty(names)) {
            return eventKey;
        }
        try {
            return new JSONObject(names).optString(eventKey, eventKey);
        } catch (JSONException e) {
            return eventKey;
        }
    }

    /**
     * An online param holding a comma list, read as StatisticHelper reads "dbt_flush_events":
     * full-width commas count as commas and entries are trimmed. Empty when the param is not set.
     */
    public static ArrayList<String> getOnlineList(String key) {
        ArrayList<String> list = new ArrayList<>();
        String value = BaseActivityHelper.getOnlineConfigParams(key);
        if (!TextUtils.isEmpty(value)) {
            for (String item : value.replace("，", ",").split(",")) {
                list.add(item.trim());
            }
        }
        return list;
    }
}
