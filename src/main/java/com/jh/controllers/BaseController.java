package com.jh.controllers;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.jh.adapters.AdCallbacks;
import com.jh.adapters.BaseAdsAdapter;
import com.jh.sdk.SdkEventReporter;
import com.jh.utils.AdLogger;
import com.jh.utils.NumCountManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import adconfig.AdConfig;
import adconfig.AdPlatformConfig;
import listeners.AdFailListener;
import listeners.AdListener;

/**
 * One ad slot: a load walks the zone's platforms in config order, creates the adapter registered
 * for the slot's ad type and the platform family, and asks it to request. A failed platform hands
 * over to the next one; when none is left the listener hears no fill. Requests, fills, shows and
 * clicks are counted per platform ("adzType_platId_i") and per zone ("adzType_adzId_all_i"),
 * i = 0 request, 1 fill, 2 show, 3 click, against the timesLimit of each.
 */
abstract class BaseController implements AdCallbacks.InterstitialCallbacks {
    private static final int COUNT_REQUEST = 0;
    private static final int COUNT_FILL = 1;
    private static final int COUNT_SHOW = 2;
    private static final int COUNT_CLICK = 3;

    protected final Context ctx;
    protected AdConfig adConfig;
    private final AdListener listener;
    private final AdFailListener failListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Adapters created so far, by platId, kept across loads. */
    private final Map<Integer, BaseAdsAdapter> adapters = new LinkedHashMap<>();
    private List<AdPlatformConfig> requestPlats;
    private int requestIndex;
    /** The adapter of the running request; null when no request runs. */
    private BaseAdsAdapter requestAdapter;
    /** The adapter whose ad has filled and is not shown yet. */
    protected BaseAdsAdapter loadedAdapter;

    /** The splash and icon slots' listeners hear only a no fill (AdFailListener). */
    BaseController(AdConfig config, Context ctx, AdFailListener listener) {
        this.adConfig = config;
        this.ctx = ctx;
        this.failListener = listener;
        this.listener = listener instanceof AdListener ? (AdListener) listener : null;
    }

    /**
     * The adapter for this slot's ad type and the platform family (platId above 10000 divided by
     * 100), or null when no adapter exists for it.
     */
    protected abstract BaseAdsAdapter newAdapter(int platFamily, AdPlatformConfig platConfig);

    protected void log(String msg) {
        AdLogger.LogDByDebug(getClass().getSimpleName() + " " + msg);
    }

    public void load() {
        if (requestAdapter != null) {
            log("load: a request is running");
            return;
        }
        if (isLoaded()) {
            log("load: an ad is loaded already");
            return;
        }
        if (adConfig == null || adConfig.adPlatDistribConfigs == null || adConfig.adPlatDistribConfigs.isEmpty()) {
            notifyFailed("no config for this slot");
            return;
        }
        if (!NumCountManager.getInstance().canBaseConfigReqMaxNum(adConfig)) {
            notifyFailed("zone " + adConfig.adzId + " is past its daily limit");
            return;
        }
        countZone(COUNT_REQUEST);
        requestPlats = adConfig.adPlatDistribConfigs;
        requestIndex = -1;
        requestNext();
    }

    private void requestNext() {
        while (++requestIndex < requestPlats.size()) {
            AdPlatformConfig platConfig = requestPlats.get(requestIndex);
            if (!NumCountManager.getInstance().canReqMaxNum(platConfig, adConfig.adzType)) {
                log("platform " + platConfig.platId + " is past its daily limit");
                continue;
            }
            BaseAdsAdapter adapter = getAdapter(platConfig);
            if (adapter == null) {
                log("no adapter for platform " + platConfig.platId);
                continue;
            }
            requestAdapter = adapter;
            countPlat(adapter, COUNT_REQUEST);
            // Started, or already answered (a refusal the adapter reported has moved on by itself).
            if (adapter.handle(platConfig.groupId) || requestAdapter != adapter) {
                return;
            }
            log("platform " + platConfig.platId + " refused the request");
        }
        requestAdapter = null;
        notifyFailed("no fill");
    }

    private BaseAdsAdapter getAdapter(AdPlatformConfig platConfig) {
        BaseAdsAdapter adapter = adapters.get(platConfig.platId);
        if (adapter == null) {
            int family = platConfig.platId > 10000 ? platConfig.platId / 100 : platConfig.platId;
            adapter = newAdapter(family, platConfig);
            if (adapter != null) {
                adapters.put(platConfig.platId, adapter);
            }
        }
        return adapter;
    }

    private void countPlat(BaseAdsAdapter adapter, int index) {
        NumCountManager.getInstance().setNumCount(adConfig.adzType + "_" + adapter.getAdPlatId() + "_" + index);
    }

    private void countZone(int index) {
        NumCountManager.getInstance().setNumCount(adConfig.adzType + "_" + adConfig.adzId + "_all_" + index);
    }

    private void notifyFailed(String error) {
        log("failed: " + error);
        if (failListener != null) {
            failListener.onReceiveAdFailed(error);
        }
    }

    public boolean isLoaded() {
        return loadedAdapter != null && loadedAdapter.isLoaded();
    }

    /** Shows the loaded ad once; a later show needs a new load. */
    public void show() {
        if (!isLoaded()) {
            AdLogger.LogE(getClass().getSimpleName() + " show: no ad loaded");
            return;
        }
        BaseAdsAdapter adapter = loadedAdapter;
        loadedAdapter = null;
        adapter.startShowAd();
    }

    /**
     * Takes the slot's new config. Adapters whose platform stays get the new configs, the others
     * are finished; a null config finishes them all.
     */
    public void reSetConfig(AdConfig config) {
        adConfig = config;
        Iterator<Map.Entry<Integer, BaseAdsAdapter>> it = adapters.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, BaseAdsAdapter> entry = it.next();
            AdPlatformConfig platConfig = findPlat(entry.getKey());
            if (platConfig != null) {
                entry.getValue().reSetConfig(config, platConfig);
            } else {
                dropAdapter(entry.getValue());
                it.remove();
            }
        }
    }

    private AdPlatformConfig findPlat(int platId) {
        if (adConfig != null && adConfig.adPlatDistribConfigs != null) {
            for (AdPlatformConfig platConfig : adConfig.adPlatDistribConfigs) {
                if (platConfig.platId == platId) {
                    return platConfig;
                }
            }
        }
        return null;
    }

    private void dropAdapter(BaseAdsAdapter adapter) {
        adapter.finish();
        if (loadedAdapter == adapter) {
            loadedAdapter = null;
        }
        if (requestAdapter == adapter) {
            requestAdapter = null;
        }
    }

    /** Finishes every adapter of the slot. */
    protected void destroy() {
        for (BaseAdsAdapter adapter : adapters.values()) {
            dropAdapter(adapter);
        }
        adapters.clear();
    }

    public void pause() {
        for (BaseAdsAdapter adapter : adapters.values()) {
            adapter.onPause();
        }
    }

    public void resume() {
        for (BaseAdsAdapter adapter : adapters.values()) {
            adapter.onResume();
        }
    }

    public boolean onBackPressed() {
        boolean handled = false;
        for (BaseAdsAdapter adapter : adapters.values()) {
            handled |= adapter.onBackPressed();
        }
        return handled;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (BaseAdsAdapter adapter : adapters.values()) {
            adapter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Sends a report the game makes about this slot (e.g. "video_click") to the ads store. */
    protected void reportSlotEvent(String event) {
        if (adConfig == null) {
            log("no config, report dropped: " + event);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("event", event);
        params.put("adzType", adConfig.adzType);
        params.put("adzId", adConfig.adzId);
        params.put("adzCode", adConfig.adzCode);
        params.putAll(SdkEventReporter.getInstance().getGameParam());
        SdkEventReporter.getInstance().reportEventSever(params);
    }

    @Override
    public void onReceiveAdSuccess(BaseAdsAdapter adapter) {
        if (adapter != requestAdapter) {
            return;
        }
        requestAdapter = null;
        loadedAdapter = adapter;
        countPlat(adapter, COUNT_FILL);
        countZone(COUNT_FILL);
        log("filled by platform " + adapter.getAdPlatId());
        if (listener != null) {
            listener.onReceiveAdSuccess();
        }
    }

    @Override
    public void onReceiveAdFailed(final BaseAdsAdapter adapter, final String error) {
        // The request timer answers on its own thread; the next platform starts on the main one.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onReceiveAdFailed(adapter, error);
                }
            });
            return;
        }
        if (adapter != requestAdapter) {
            return;
        }
        log("platform " + adapter.getAdPlatId() + " failed: " + error);
        requestNext();
    }

    @Override
    public void onShowAd(BaseAdsAdapter adapter) {
        countPlat(adapter, COUNT_SHOW);
        countZone(COUNT_SHOW);
        if (listener != null) {
            listener.onShowAd();
        }
    }

    @Override
    public void onShowAdError(BaseAdsAdapter adapter, String error) {
        notifyFailed("show error: " + error);
    }

    @Override
    public void onClickAd(BaseAdsAdapter adapter) {
        countPlat(adapter, COUNT_CLICK);
        countZone(COUNT_CLICK);
        if (listener != null) {
            listener.onClickAd();
        }
    }

    @Override
    public void onCloseAd(BaseAdsAdapter adapter) {
        // A closed banner is gone too; the next show loads a new one.
        if (loadedAdapter == adapter) {
            loadedAdapter = null;
        }
        if (listener != null) {
            listener.onCloseAd();
        }
    }
}
