package com.jh.adapters;

import android.app.Application;

import com.self.api.config.ApiConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad platforms' SDK initialisers and their registry. Each platform family has one initialiser
 * (an AdsApp subclass): AdVanta 998 (AdVantaManager), Kidoz 339 (KidozManager) and the API
 * platforms 521/528/532 (ApiConfig). The ad config registers every platform it names with its ids
 * (setConfigPlatIdApp); getAppsMap then gives each configured platform's initialiser with those
 * ids.
 */
public class AdsApp {
    private static AdsApp instance;
    private static final HashMap<Integer, AdsApp> allApps = new HashMap<>();
    private static final HashMap<AdsApp, String> appsMap = new HashMap<>();

    public static synchronized AdsApp getInstance() {
        if (instance == null) {
            instance = new AdsApp();
        }
        return instance;
    }

    /** Platform family id -> its initialiser. */
    public HashMap<Integer, AdsApp> getAllApps() {
        synchronized (allApps) {
            if (allApps.isEmpty()) {
                allApps.put(AdVantaInterstitialAdapter.ADPLAT_ID, AdVantaManager.getInstance());
                allApps.put(KidozBannerAdapter.ADPLAT_ID, KidozManager.getInstance());
                AdsApp api = new ApiApp();
                allApps.put(521, api);
                allApps.put(528, api);
                allApps.put(532, api);
            }
            return new HashMap<>(allApps);
        }
    }

    /**
     * Registers the initialiser of the platform's family (ids above 10000 divided by 100) with
     * the platform's ids; a later call for the same family replaces the ids.
     */
    public void setConfigPlatIdApp(int platId, String adIdVals) {
        int family = platId > 10000 ? platId / 100 : platId;
        AdsApp app = getAllApps().get(family);
        if (app == null) {
            return;
        }
        synchronized (appsMap) {
            appsMap.put(app, adIdVals);
        }
    }

    /** The configured platforms' initialisers with their ids. */
    public Map<AdsApp, String> getAppsMap() {
        synchronized (appsMap) {
            return new HashMap<>(appsMap);
        }
    }

    /**
     * Starts the platform's SDK with its configured ids. The registry itself starts every
     * configured platform with its own ids.
     */
    public void initAdsSdk(Application application, String adIdVals) {
        for (Map.Entry<AdsApp, String> app : getAppsMap().entrySet()) {
            app.getKey().initAdsSdk(application, app.getValue());
        }
    }

    /** Whether the platform must be started before the splash ad; none of these platforms must. */
    public boolean splashInitAdvance() {
        return false;
    }

    /** The API platforms' initialiser: the API SDK takes no ids. */
    private static class ApiApp extends AdsApp {
        @Override
        public void initAdsSdk(Application application, String adIdVals) {
            ApiConfig.getInstance().initSDK(application);
        }
    }
}
