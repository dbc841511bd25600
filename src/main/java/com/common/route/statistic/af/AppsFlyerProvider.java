/*
 * Contract for the AppsFlyer statistics that callers use: start the SDK with an isDelay flag, send
 * named events with or without parameters, pass an uninstall token, and report next-day starts and
 * online time.
 */
package com.common.route.statistic.af;

import android.app.Application;
import android.content.Context;

import java.util.Map;

/**
 * AppsFlyer statistics, implemented by the host app's module and found through ProviderRouter.
 */
public interface AppsFlyerProvider {

    void initSDK(Application app, boolean isDelay);

    void onEvent(Application app, String eventName, Map<String, Object> map);

    void onEvent(Application app, String eventName);

    void updateServerUninstallToken(String token);

    void onEventNextDayStart(Context context);

    void onEventOnLineTimeNum(int level);

    void onEventOnLineTime(Long liveTime, int dTime);

    void manualStartLogSession();
}
