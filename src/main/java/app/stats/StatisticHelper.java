/*
 * Central facade that fans app statistics out to StatRecorder, EventUploader, AppsFlyerHelper,
 * FirebaseHelper, StatChannelHelper and ReportManager. initApplication has to run first, because
 * the recorder and the AppsFlyer wrapper drop events until they are initialized. Keyed events flow
 * through trackEventWithAttribute or trackEventWithJson into trackEventInternal. That method
 * filters them, maps their names, tells the ads manager about game and level starts, and
 * dispatches them by platform code: 1 EventUploader, 3 AppsFlyer, 4 Firebase. The foreground and
 * background hooks share the TimeRecorder key "app_background" to measure time spent in the
 * background. Several lifecycle hooks only log.
 */
package app.stats;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleySingleton;
import com.common.common.BaseActivityHelper;
import com.common.common.ConfigHelper;
import com.common.common.UserAppHelper;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.statistic.StatisticInitializer;
import com.common.common.utils.LogHelper;
import com.common.common.utils.NumberUtils;
import com.common.common.utils.TimeRecorder;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import filter.EventFilter;
import report.ReportManager;
import app.network.RequestManager;

public class StatisticHelper {

    /**
     * Only logs; no statistics channel is told about page or level changes.
     */
    public static void onPageEnd(String pageId) {
        log("统计SDK-页面结束");
    }


    public static void onGameLevelStart(String level) {
        log("统计SDK-游戏等级开始");
    }
    public static void onAppForeground(Context context) {
        log("统计SDK进入前台");

        // The retention report on each foreground happens only when this config flag is true.
        if(ConfigHelper.getBoolean("onAppEnterForegroundReportDayStart", false)){
            reportRetention(UserAppHelper.curApp());
        }
        //统计APP_FOREGROUND事件，包含离开后台时长(background_duration)
        Long backgroundDTime = TimeRecorder.getInstance().getDuration("app_background");
        HashMap<String, Object> eventAttr = new HashMap<>();
        // When TimeRecorder yields no duration, app_foreground is sent without
        // background_duration.
        if (backgroundDTime != null) {
            eventAttr.put("background_duration", backgroundDTime);
            // Platform 0 means every platform, but attr stays false because the map has no "att"
            // key. Only EventUploader gets this event.
            trackEventWithAttribute("app_foreground", eventAttr, 0);
        } else {
            trackEventNoParams("app_foreground", 0);
        }
        trackEventWithLabel(context,"app","app_foreground");

        //打出切换前台的APM
        ApmReporter.report("app_foreground_apm",null);

    }

    public static void initApplication(Context context, ExecutorService mExecutorService) {
        log("统计SDK初始化(Application)");
        //初始化各个统计方法
        StatRecorder.init(context, VolleySingleton.getInstance(context).getRequestQueue(), mExecutorService);
        RequestManager.getInstance(context, VolleySingleton.getInstance(context).getRequestQueue(), mExecutorService);

        boolean delayReport = ConfigHelper.getBoolean("delayReportStatistic", false);
        // The config value delayReportStatistic is handed to the AppsFlyer SDK as its delay flag,
        // and it opens the AppsFlyer reporting gate.
        AppsFlyerHelper.init(UserAppHelper.curApp(), delayReport);//初始化appsFlyer SDK统计
        EventUploader.init(UserAppHelper.curApp());
        new StatisticInitializer().init(context);
    }

    public static void initGameActivity(Activity activity) {
        log("统计SDK初始化(GameAct)");
    }
    public static void reportAppUsageDuration(Long liveTims, int dTime) {
        log("统计SDK-获取App使用时长："+liveTims);
        // Online duration goes only to AppsFlyer, and only after its init.
        AppsFlyerHelper.reportOnlineDuration(liveTims,dTime);
    }

    /**
     * An empty list, or exactly one 0, matches every code; otherwise exact membership decides. So
     * matchesAny(3) and matchesAny(3,0) are true, matchesAny(4,1,4) is true, and matchesAny(3,0,1)
     * is false because 0 counts as a wildcard only when it is alone.
     */
    public static boolean matchesAny(int numb, int... nums) {
        if (nums == null || nums.length == 0) {
            return true;
        }
        if (nums.length == 1 && nums[0] == 0) {
            return true;
        }
        for (int p : nums) {
            if (numb == p) {
                return true;
            }
        }
        return false;
    }

    public static void trackEventMap(Context context, String eventId, HashMap<String, Object> hashMap) {
        // A null map throws here; the event skips trackEventInternal's filters and goes to
        // EventUploader only.
        log("统计SDK-事件统计："+eventId+",param:"+hashMap.toString());
        EventUploader.onEvent(eventId,new Gson().toJson(hashMap));
    }

    protected static void log(String msg) {
        LogHelper.log("COM-StatisticHelper",msg);
    }

    public static void trackDuration(Context context, String eventId, int duration) {
        log("统计SDK-时长统计："+eventId+",ms:"+duration);
        StatRecorder.recordDuration(eventId, duration);

    }

    public static void onActivityPause(Activity activity) {
        log("统计SDK-onPause");
    }

    public static void trackEventWithLabel(Context context, String eventId, String label) {
        log("统计SDK-事件统计："+eventId+",label:"+label);
        StatRecorder.recordEventLabel(eventId, label);
    }

    public static void trackEventNoParams(String eventId,int... platforms) {
        // A fresh empty map carries no "att" key, so events sent this way are never attribution
        // events.
        trackEventWithAttribute(eventId, new HashMap<String, Object>(), platforms);
    }

    public static void onActivityResume(Activity activity) {
        log("统计SDK-onResume");
    }

    public static void onGameLevelComplete(String level) {
        log("统计SDK-游戏等级完成");
    }

    public static void onPurchaseItem(String item, int number, double price) {
        log("统计SDK-购买道具:"+item+", number:"+number+", price"+price);
    }

    public static void reportAppRunLevel(int level) {
        log("统计SDK-App使用时长等级:"+ level);
        StatChannelHelper.reportOnlineLevel(level);
        AppsFlyerHelper.reportOnlineLevel(level);
        ReportManager.getInstance().reportOnlineLevel(level);
        HashMap<String,Object> eventAttr = new HashMap<>();
        eventAttr.put("level",level);
        // Sent as an attribution event to platforms 1 and 4 only: EventUploader and Firebase, but
        // not AppsFlyer, which already got reportOnlineLevel above.
        trackEventInternal("app_run_level",eventAttr,true,1,4);
    }

    public static void trackOrderedEvent(String event, String label) {
        log("统计SDK-顺序事件："+event+",label:"+label);
        RequestManager.configure(event, label);
    }

    public static void trackEventWithLabelCount(Context context, String eventId, String label, int count) {
        log("统计SDK-事件统计："+eventId+",label:"+label+",n:"+count);
        StatRecorder.recordEventLabelCount(eventId, label, count);
    }

    public static void trackDurationWithLabel(Context context, String eventId, String label, int value, int durationMs) {
        log("统计SDK-时长统计："+eventId+",label:"+label+",ms:"+durationMs);
        StatRecorder.recordDurationWithLabel(eventId, label, value, durationMs);
    }

    /**
     * 将JSON字符串参数转为map后上报
     * */
    public static void trackEventWithJson(String eventId, String jsonParams, int... platforms) {
        // The catch also swallows any exception thrown further down by trackEventWithAttribute, so
        // a failing dispatch only prints a stack trace.
        try {
            HashMap<String, Object> params = new HashMap<>();
            // Invalid JSON throws and is caught below, so the event is dropped. A nested object or
            // array becomes Gson's JsonElement, which Gson uploads as the same JSON.
            JSONObject jsonObject = new JSONObject(jsonParams);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = jsonObject.get(key);
                params.put(key, value instanceof JSONObject || value instanceof JSONArray ? JsonParser.parseString(value.toString()) : value);
            }
            trackEventWithAttribute(eventId, params, platforms);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackEventWithCount(Context context, String eventId, int count) {
        log("统计SDK-事件统计："+eventId+",n:"+count);
        StatRecorder.recordEventCount(eventId, count);
    }

    public static void onPageStart(String pageId) {
        log("统计SDK-页面开始");
    }

    public static void trackEvent(Context context, String eventId) {
        log("统计SDK-事件统计："+eventId);
        StatRecorder.recordEventName(eventId);
    }

    /**
     * params中的att字段表示是否为归因事件，取出后不随参数上报
     * */
    public static void trackEventWithAttribute(String eventId, HashMap<String, Object> params,int... platforms) {
        boolean attr = false;
        if (params != null && params.containsKey("att")) {
            // "att" is removed from the caller's own map, so the same map reused later no longer
            // carries it. Values NumberUtils cannot read as boolean count as false.
            attr = NumberUtils.toBoolean(params.get("att"), false);
            params.remove("att");
        }
        trackEventInternal(eventId, params, attr,platforms);
    }

    public static void onGameLevelFail(String level) {
        log("统计SDK-游戏等级失败");
    }

    public static void reportRetention(Context context) {
        log("统计SDK-上报留存");
        // Each channel applies its own rules; the AppsFlyer one drops the report before its init.
        StatChannelHelper.reportNextDayStart(context);
        AppsFlyerHelper.reportNextDayStart(context);
        ReportManager.getInstance().reportNextDayStart(context);
    }

    protected static void logInfo(String msg) {
        LogHelper.logInfo("COM-StatisticHelper",msg);
    }

    public static void onAppBackground(Context context) {
        log("统计SDK进入后台");
        // The flush happens before app_background is recorded, so the label event at the end of
        // this method stays stored until a later flush.
        StatRecorder.getInstance().flush();
        RequestManager.getSharedInstance().release();
        //统计APP_BACKGROUND事件。额外包含最后触发的事件，最后触发的事件携带的参数
        HashMap<String, Object> eventAttr = new HashMap<>();
        String lastName = EventRecordManager.getInstance().getLastEventName();
        HashMap<String, Object> lastAttr = EventRecordManager.getInstance().getLastEventParams();
        // putAll runs after last_event is set, so a "last_event" key inside the last event's
        // parameters would overwrite the name.
        if (lastName != null) {
            eventAttr.put("last_event", lastName);
            if (lastAttr != null) {
                eventAttr.putAll(lastAttr);
            }
        }
        trackEventWithAttribute("app_background", eventAttr, 0);
        trackEventWithLabel(context,"app","app_background");
        //记录进入后台的时间，回到前台时计算离开时长
        TimeRecorder.getInstance().recordTime("app_background", System.currentTimeMillis());
        //打出切换后台的APM
        ApmReporter.report("app_background_apm",null);
    }

    public static void trackEventInternal(String eventKey, HashMap<String, Object> params, boolean attrb, int... platforms) {

        if (params==null){
            log("统计SDK-新统计参数为空，执行onNewEvent(eventId, platforms)函数");
            // Null params go through trackEventNoParams, which supplies an empty map. The
            // attribution flag passed in is then replaced by false.
            trackEventNoParams(eventKey,platforms);
            return;
        }

        //剔除事件的上报
        if (!EventRecordManager.getInstance().isEventAllowed(eventKey,params,platforms)){
            // Events rejected by EventRecordManager or the ad-show filter are only logged and
            // reach no platform.
            log("统计SDK-新统计：" + eventKey+" [SET FILTER], properties:" + params.toString());
            return;
        }

        //拦截广告展示事件
        if (EventFilter.isAdShowEventFiltered(eventKey, params)){
            log("统计SDK-新统计：AdShowEvent ：" + eventKey+" [SET FILTER], properties:" + params.toString());
            return;
        }
        //取得处理后的事件名
        eventKey = EventFilter.mapEventName(eventKey, params);

        // Both the log level and the special cases below depend on the mapped name, not the name
        // the caller passed.
        if (TextUtils.equals("app_launch",eventKey)){
            logInfo("统计SDK-新统计：" + eventKey + ", properties:" + params.toString() + ". isAttribute:" + attrb);
        }else {
            log("统计SDK-新统计：" + eventKey + ", properties:" + params.toString() + ". isAttribute:" + attrb);
        }

        if ("start".equals(eventKey)) {
            try {
                // A missing game_name throws JSONException, which is caught here, so the ads
                // manager is skipped but the event is still dispatched below.
                String gameName = new JSONObject(params).getString("game_name");
                LogHelper.log("COM-StatisticHelper","COMEnterGameManagerImp---onEnterGame---gameName:" + gameName);
                AdsManagerHelper.getInstance().onEnterGame(gameName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("game_start".equals(eventKey) || "game_continue".equals(eventKey)) {
            try {
                // Applies to both game_start and game_continue; a missing mode_level is handled
                // like a missing game_name above.
                String modeLevel = new JSONObject(params).getString("mode_level");
                LogHelper.log("COM-StatisticHelper","COMEnterGameManagerImp---onEnterLevel---level:" + modeLevel);
                AdsManagerHelper.getInstance().modeLevel(eventKey, modeLevel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //归因事件上报到AppsFlyer和Firebase
        if (attrb) {
            // AppsFlyer and Firebase receive only attribution events, and only when the platform
            // codes admit 3 or 4.
            if (matchesAny(3, platforms)) {
                AppsFlyerHelper.trackEventWithParams(eventKey, params);
            }

            if (matchesAny(4, platforms)) {
                FirebaseHelper.logEventMap(eventKey,params);
            }
        }

        // EventUploader receives every event that passes the filters when the codes admit 1,
        // whether or not it is an attribution event.
        if (matchesAny(1,platforms)){
            EventUploader.onEvent(eventKey,new Gson().toJson(params));
            //在线参数配置的事件上报后立即flush
            if (flushEvents == null) {
                // The flush list is read from online config once, on the first platform-1 event,
                // and never refreshed. Full-width commas are normalized and entries trimmed, so
                // "a， b,c" gives [a, b, c].
                flushEvents =  new ArrayList<>();
                String flushStr = NumberUtils.toSafeString(BaseActivityHelper.getOnlineConfigParams("dbt_flush_events"), "");
                Log.d("COM-StatisticHelper", "在线获取的FLUSH_EVENTS为："+flushStr);
                if(!TextUtils.isEmpty(flushStr)) {
                    flushStr = flushStr.replace("，",",");
                    for (String flushEvent : flushStr.split(",")) {
                        flushEvents.add(flushEvent.trim());
                    }
                }
                Log.d("COM-StatisticHelper", "FLUSH_EVENTS为："+flushEvents.toString());

            }
            // Matches the mapped event name exactly; a listed event triggers an immediate
            // EventUploader flush.
            if (flushEvents.contains(eventKey)){
                EventUploader.flush();
            }
        }
    }

    /**
     * Stays null until the first event dispatched to platform 1.
     */
    private static ArrayList<String> flushEvents;
    /**
     * Only logs; no SDK's debug mode is changed.
     */
    public static void setDebugMode(boolean debugEnbale) {
        log("设置Debug模式:"+debugEnbale);
    }
}
