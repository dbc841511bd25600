package feedads;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.common.UserApp;
import com.common.game.feed.C2dxAdsViewHelper;
import com.jh.configmanager.ConfigManager;
import com.jh.sdk.SdkConfig;
import com.jh.utils.NumCountManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import adconfig.AdConfig;
import adconfig.AdPlatformConfig;
import app.callback.CallbackHelper;

/**
 * Feed-ad widgets for the C++ game: each widget is a view on the game's FrameLayout, placed, shown,
 * coloured and removed as the game asks. Ads are kept in one slot per ad type; a slot loads through
 * the native-ad zone and its result goes back to the game through the native callback.
 * The game calls from its own thread, so all view work is posted to the UI thread.
 */
public class FeedAdsManager {
    private static final String TAG = "Feed-FeedAdsManager";

    /** Slot states, as getAdsStatusStatic reports them. */
    public static final int STATUS_NONE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_LOADED = 2;
    public static final int STATUS_FAILED = 3;

    /** The game-over big ad has its own slot, beside the game's ad types. */
    private static final int GAME_OVER_BIG_ADS_TYPE = -1;

    private static volatile FeedAdsManager instance;

    private Activity mActivity;
    private FrameLayout mLayer;
    private int mNextWidgetId = 1;
    /** Widget id -> view; only touched on the UI thread. */
    private final Map<Integer, View> mWidgets = new HashMap<>();
    /** Widget id -> the ad type it shows; only touched on the UI thread. */
    private final Map<Integer, Integer> mWidgetTypes = new HashMap<>();
    /** Ad type -> slot. */
    private final Map<Integer, Slot> mSlots = new HashMap<>();

    /** The ads of one ad type: how its last load ended. */
    private static class Slot {
        volatile int status = STATUS_NONE;
    }

    public static FeedAdsManager getInstance() {
        if (instance == null) {
            synchronized (FeedAdsManager.class) {
                if (instance == null) {
                    instance = new FeedAdsManager();
                }
            }
        }
        return instance;
    }

    public void init(Activity activity, FrameLayout frameLayout) {
        mActivity = activity;
        mLayer = frameLayout;
    }

    private void runOnUi(Runnable runnable) {
        if (mActivity == null) {
            UserApp.LogD(TAG, "not inited, call C2dxAdsViewHelper.init first");
            return;
        }
        mActivity.runOnUiThread(runnable);
    }

    public int createAdsWidget() {
        if (mActivity == null) {
            UserApp.LogD(TAG, "createAdsWidget: not inited");
            return -1;
        }
        final int adid;
        synchronized (this) {
            adid = mNextWidgetId++;
        }
        runOnUi(new Runnable() {
            @Override
            public void run() {
                View view = new FrameLayout(mActivity);
                view.setVisibility(View.GONE);
                mLayer.addView(view, new FrameLayout.LayoutParams(0, 0));
                mWidgets.put(adid, view);
            }
        });
        UserApp.LogD(TAG, "createAdsWidget adid:" + adid);
        return adid;
    }

    public void setAdsWidgetRect(int adid, int width, int height, int left, int top) {
        setAdsWidgetRectNew(adid, null, width, height, left, top);
    }

    /** Like setAdsWidgetRect; adName is kept as the view's tag. */
    public void setAdsWidgetRectNew(final int adid, final String adName, final int width, final int height, final int left, final int top) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                View view = mWidgets.get(adid);
                if (view == null) {
                    UserApp.LogD(TAG, "setAdsWidgetRect: no widget " + adid);
                    return;
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                params.leftMargin = left;
                params.topMargin = top;
                view.setLayoutParams(params);
                if (adName != null) {
                    view.setTag(adName);
                }
            }
        });
    }

    public void setAdsVisible(int adid, boolean isVisible) {
        setAdsVisibleStatic(adid, isVisible);
    }

    public void setAdsVisibleStatic(final int adid, final boolean isVisible) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                View view = mWidgets.get(adid);
                if (view != null) {
                    view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * rectColorId is used when it is a colour ("#RRGGBB", "red", ...); otherwise the widget gets a
     * plain drawable of bgColor with a borderColor frame. boldBgColor has no part in this view.
     */
    public void setBigAdsViewColor(final int adid, final String rectColorId, final int bgColor, final int borderColor, int boldBgColor) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                View view = mWidgets.get(adid);
                if (view == null) {
                    return;
                }
                try {
                    view.setBackground(new ColorDrawable(Color.parseColor(rectColorId)));
                    return;
                } catch (RuntimeException e) {
                    UserApp.LogD(TAG, "rectColorId is no colour: " + rectColorId);
                }
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(bgColor);
                drawable.setStroke(2, borderColor);
                view.setBackground(drawable);
            }
        });
    }

    public void removeAdsWidget(int adid) {
        removeAdsWidgetStatic(adid);
    }

    public void removeAdsWidgetStatic(final int adid) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                View view = mWidgets.remove(adid);
                mWidgetTypes.remove(adid);
                if (view != null && view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }
        });
    }

    /** Takes up to count widgets of this ad type off viewGroup, and drops the type's slot. */
    public void removeAdsStatic(final int type, final int count, final ViewGroup viewGroup) {
        synchronized (mSlots) {
            mSlots.remove(type);
        }
        runOnUi(new Runnable() {
            @Override
            public void run() {
                int removed = 0;
                Iterator<Map.Entry<Integer, Integer>> it = mWidgetTypes.entrySet().iterator();
                while (it.hasNext() && removed < count) {
                    Map.Entry<Integer, Integer> entry = it.next();
                    View view = mWidgets.get(entry.getKey());
                    if (entry.getValue() == type && view != null && view.getParent() == viewGroup) {
                        viewGroup.removeView(view);
                        mWidgets.remove(entry.getKey());
                        it.remove();
                        removed++;
                    }
                }
            }
        });
    }

    private Slot getSlot(int adtype) {
        synchronized (mSlots) {
            Slot slot = mSlots.get(adtype);
            if (slot == null) {
                slot = new Slot();
                mSlots.put(adtype, slot);
            }
            return slot;
        }
    }

    /** The native-ad zone of the config, or null when the config has none. */
    private AdConfig getNativeConfig() {
        return SdkConfig.getInstance().getIconConfig(ConfigManager.ADS_TYPE_NATIVE);
    }

    /**
     * Loads the slot through the native-ad zone the way the controllers load theirs: the zone and
     * each platform must be under their daily limits, and the request is counted. No native
     * adapter exists in this source, so no platform can fill and the load ends as failed.
     *
     * @return whether a request went out (false when there is no zone or it is past its limit)
     */
    private boolean loadSlot(Slot slot) {
        slot.status = STATUS_LOADING;
        AdConfig zone = getNativeConfig();
        if (zone == null || zone.adPlatDistribConfigs == null || zone.adPlatDistribConfigs.isEmpty()) {
            UserApp.LogD(TAG, "no native zone in the ad config");
            slot.status = STATUS_FAILED;
            return false;
        }
        if (!NumCountManager.getInstance().canBaseConfigReqMaxNum(zone)) {
            UserApp.LogD(TAG, "native zone " + zone.adzId + " is past its daily limit");
            slot.status = STATUS_FAILED;
            return false;
        }
        NumCountManager.getInstance().setNumCount(zone.adzType + "_" + zone.adzId + "_all_0");
        for (AdPlatformConfig platConfig : zone.adPlatDistribConfigs) {
            if (!NumCountManager.getInstance().canReqMaxNum(platConfig, zone.adzType)) {
                UserApp.LogD(TAG, "platform " + platConfig.platId + " is past its daily limit");
                continue;
            }
            UserApp.LogD(TAG, "no native adapter for platform " + platConfig.platId);
        }
        UserApp.LogD(TAG, "native zone " + zone.adzId + ": no fill");
        slot.status = STATUS_FAILED;
        return true;
    }

    /** Binds a widget to the ad type it shows, for removeAdsStatic. */
    private void bindWidget(final int adid, final int adtype) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (mWidgets.containsKey(adid)) {
                    mWidgetTypes.put(adid, adtype);
                }
            }
        });
    }

    /** Makes the slot of this ad type; nothing is loaded until the game asks. */
    public void initFeedAdsStatic(int adtype, int count) {
        UserApp.LogD(TAG, "initFeedAdsStatic adtype:" + adtype + " count:" + count);
        getSlot(adtype);
    }

    /** 1 when a load of this ad type may go out now (a native zone under its limits, no load running), else 0. */
    public int canLoadAdsDataStatic(int adtype, int count) {
        UserApp.LogD(TAG, "canLoadAdsDataStatic adtype:" + adtype + " count:" + count);
        AdConfig zone = getNativeConfig();
        if (zone == null || !NumCountManager.getInstance().canBaseConfigReqMaxNum(zone)) {
            return 0;
        }
        return getSlot(adtype).status == STATUS_LOADING ? 0 : 1;
    }

    /**
     * Loads the ad type's slot for the widget adid; the game hears the result through
     * nativeExecuteLoadAdsCallback(callback, loaded).
     *
     * @return whether a request went out
     */
    public boolean loadAds(int adid, int adtype, int callback) {
        bindWidget(adid, adtype);
        Slot slot = getSlot(adtype);
        boolean requested = loadSlot(slot);
        C2dxAdsViewHelper.nativeExecuteLoadAdsCallback(callback, slot.status == STATUS_LOADED);
        return requested;
    }

    /** Like loadAds for the widget aduid; returns the slot's status after the load. */
    public int loadAdsNew(int adtype, int aduid, int callback) {
        loadAds(aduid, adtype, callback);
        return getSlot(adtype).status;
    }

    public int getAdsStatusStatic(int adid, int adtype) {
        return getSlot(adtype).status;
    }

    /** Shows the widget for the ad type when its slot holds loaded ads. */
    public void showAds(int adid, int adtype, int count) {
        bindWidget(adid, adtype);
        Slot slot = getSlot(adtype);
        if (slot.status != STATUS_LOADED) {
            UserApp.LogD(TAG, "showAds: adtype " + adtype + " has no loaded ads, status " + slot.status);
            return;
        }
        setAdsVisibleStatic(adid, true);
    }

    /**
     * Places the widget at the first given rect and shows it when the ad type's slot holds loaded
     * ads. Returns 1 when shown, 0 when there is nothing to show.
     */
    public int showAdsStatic(int adid, int adtype, int[] width, int[] height, int[] x, int[] y, int[] refresh, int[] rderect) {
        bindWidget(adid, adtype);
        if (getSlot(adtype).status != STATUS_LOADED) {
            return 0;
        }
        setAdsWidgetRect(adid, width[0], height[0], x[0], y[0]);
        setAdsVisibleStatic(adid, true);
        return 1;
    }

    public void initGameOverBigAdsStatic() {
        getSlot(GAME_OVER_BIG_ADS_TYPE);
    }

    /** Loads the game-over big ad; the result (1 loaded, 0 not) goes to CallbackHelper's 70. */
    public void requestGameOverBigAdsStatic() {
        Slot slot = getSlot(GAME_OVER_BIG_ADS_TYPE);
        loadSlot(slot);
        CallbackHelper.getInstance().onRequestGameOverBigAds(slot.status == STATUS_LOADED ? 1 : 0);
    }
}
