/*
 * Holds the shared state of an ad adapter: its zone and platform config, request and show state,
 * bid data and timeout settings. It turns each lifecycle event into reports. Subclasses implement
 * the abstract notify, handle and lifecycle methods and call the protected report methods in
 * order: reportRequestAd stamps the start time and arms failure reporting, then
 * reportRequestAdScucess or reportRequestAdFail follows, reportShowAd arms click and
 * video-complete reporting, and reportClickAd or reportVideoCompletedAd use it up. A single-thread
 * scheduled timer marks timeouts and sends them into the same failure path. Report parameters are
 * read from adzConfig and adPlatConfig, so reSetConfig must run before any report or price method.
 */
package com.jh.adapters;

import adconfig.AdConfig;
import adconfig.AdPlatformConfig;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import app.stats.AppsFlyerHelper;
import app.stats.FirebaseHelper;

import com.common.common.BaseActivityHelper;
import com.common.common.UserAppHelper;
import com.common.common.utils.NumberUtils;
import com.common.common.utils.SharedPreferencesUtil;
import app.stats.StatisticHelper;
import com.jh.configmanager.ConfigManager;
import com.jh.sdk.SdkConfig;
import com.jh.sdk.SdkEventReporter;
import com.jh.sdk.SdkReporter;
import com.jh.utils.AdLogger;
import com.jh.utils.AdsRevenueTracker;
import com.jh.utils.AppInfoHelper;
import com.jh.utils.EcpmStore;
import com.jh.utils.ErrorRecorder;
import com.jh.utils.PlatIdResolver;
import com.utils.AdsBidType;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Base for one ad platform in one ad zone. Each lifecycle event is sent three ways: a query string
 * through SdkReporter, a parameter map through SdkEventReporter, and for some events a
 * StatisticHelper new event.
 */
public abstract class BaseAdsAdapter {

    public static final int ADPLAT_ID = 0;
    /**
     * Initial state, outside the four STATE_ values, so getStateStart is false until setStateStart
     * runs. These state values are public, non-final statics, so a change to one affects every
     * adapter.
     */
    public static int FIRST_START = -1;
    public String biddingServerId = "";
    /**
     * Sent as the losePlat field of each show report; -1 until setLosePlat is called.
     */
    public int losePlat = -1;
    public static int STATE_START = 0;
    public static int STATE_SUCCESS = 1;
    public static int STATE_FAIL = 2;
    public static int STATE_REQUEST = 3;
    /**
     * In seconds. Caps only the configured show timeout in getShowOutTime; a larger custom value
     * is returned without this cap.
     */
    protected static final int MAX_SHOW_OUT_TIME = 10;
    /**
     * Within this class only setStateStart writes this field; the getState helpers compare it with
     * the STATE_ values.
     */
    protected int mState = FIRST_START; // 0-准备 1-成功 2-失败
    protected Context ctx;
    protected AdConfig adzConfig;
    protected AdPlatformConfig adPlatConfig;

    /**
     * Replaced on every startTimer call and shut down by stopTimer; shutdownNow cancels a pending
     * timeout task.
     */
    protected ScheduledExecutorService reqTimeListenerTimer;
    //是否超时
    protected boolean isTimeOut = false;
    //是否bid超时
    protected boolean isBidTimeOut = false;
    //判断是否可以上报点击 （showed后true，点击上报后false)
    protected boolean canReportClick = false;
    /**
     * Set by reportShow and cleared by startTimer and reportVideoComplete, so each show yields at
     * most one video-complete report.
     */
    protected boolean canReportVideoCompleted = false;
    //判断是否可以上报请求失败
    protected boolean canReportRequestError = false;
    //判断是否可以上报show失败
    protected boolean canReportShowError = false;
    /**
     * In milliseconds; the no-argument startTimer uses it.
     */
    protected int reqOutTime = 2000;//超时时间
    /**
     * When false, the request, show, click, video-complete and request/show error reports are
     * skipped, but AdListener callbacks still fire before the check.
     */
    protected boolean canReportData = true;
    /**
     * Gates the reportBidPriceRequest, Success and Fail methods; reportBidPriceHeigh ignores it.
     */
    protected boolean canReportBidding = true;
    /**
     * In seconds; getShowOutTime uses it when it exceeds the configured showOutTime.
     */
    protected int mShowOutTime = 2; // 单位s
    /**
     * WTF is the value isBidding treats as not bidding; any other type makes the adapter a bidder.
     */
    private AdsBidType bidType = AdsBidType.WTF;

    protected double floorPrice = 0.0;
    /**
     * Returned as-is by getAdPrice whenever isBidding is true, even when it is still 0.
     */
    protected double biddingPrice = 0.0;
    public double losePrice = 0.0;//竞价失败，胜利方的价格


    /**
     * Used in click events, in report maps when the normalized platId is 528, and through
     * putCreativeIdMessage when it is 998.
     */
    private String creativeId = "";
    private String advantaAdId = "";
    private String failAdvantaCreativeId = "";

    /**
     * Read in adsOnNewEvent for show and click events of platIds 528 and 998; volatile because
     * setters and readers may run on different threads.
     */
    private volatile boolean canOnlineInstall = false;//判断是否将统计参数utm_source置为inlineinstall
    /**
     * Added to show events (type 2) only when it is not empty.
     */
    private String showErrorMsg = "";

    /**
     * Milliseconds held as a double, so the subtraction divided by 1000 gives fractional seconds
     * for fillTime and backTime. Stamped at construction and again in reportRequestAd.
     */
    protected double startRequestTime = System.currentTimeMillis();
    /**
     * Used in place of startRequestTime when isCacheRequest returns false; set by
     * setRotaRequestTime.
     */
    protected double startRotaRequestTime = System.currentTimeMillis();
    /**
     * In seconds; elapsed times above it are reported as 300.0.
     */
    private final double limitTime = 300.0;//上报时时间限制
    protected AdListener mReaAdListener;
    protected final String UNITY_IS_SHOW_FLAG = "UNITY_IS_SHOW_FLAG";
    /**
     * Parallel to ads_clcik_levels: reaching the count at index i sends level ads_clcik_levels[i].
     * For example, the 20th count sends level 5. Counts that are not in the list, including any
     * above 1000, send nothing.
     */
    private static  final int[] ads_clcik_nums = {1,3,5,10,20,50,100,200,500,1000};
    private static  final int[] ads_clcik_levels = {1,2,3,4,5,6,7,8,9,10};

    public BaseAdsAdapter() {
    }

    /**
     * Both references are stored as given; every report builder reads them later, so a null here
     * only fails at report time.
     */
    public void reSetConfig(AdConfig adz, AdPlatformConfig plat) {
        this.adzConfig = adz;
        this.adPlatConfig = plat;
    }

    /**
     * Parsing goes through NumberUtils.parseDouble; how it treats malformed text depends on that
     * helper.
     */
    public void setFloorPrice(String floorPrice) {
        this.floorPrice = NumberUtils.parseDouble(floorPrice);
    }

    public abstract void requestTimeOut();

    public abstract void notifyRequestAdSuccess();

    public abstract void notifyRequestAdFail(String msg);

    // optional
    public void startShowAd() {
    }

    public abstract void notifyShowAd();

    public void onShowDelay() {

    }

    public abstract void notifyShowAdError(int errorAdplatId, String errorInfo);

    public abstract void notifyClickAd();

    //是否准备好
    public boolean isLoaded() {
        return false;
    }

    protected int getParentId() {
        return 0;
    }

    protected int getSubPlat() {
        return 0;
    }

    /**
     * Object.clone throws CloneNotSupportedException unless the runtime class implements
     * Cloneable; here that is caught and null is returned. The copy is shallow, so it shares the
     * timer, configs, listener and bidResult map with the original.
     */
    @Override
    public Object clone() {
        BaseAdsAdapter o = null;
        try {
            o = (BaseAdsAdapter) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public Double getShowNumPercent() {
        return 0.0;
    }

    public void stopLoad() {
    }

    public abstract boolean handle(int group);


    public int getState() {
        return mState;
    }

    public boolean getStateStart() {
        return mState == STATE_START;
    }

    public boolean getStateSuccess() {
        return mState == STATE_SUCCESS;
    }

    public boolean getStateRequest() {
        return mState == STATE_REQUEST;
    }

    public void setStateStart() {
        this.mState = STATE_START;
    }

    /**
     * Priority order: a bidding adapter returns biddingPrice; otherwise a positive SDK price wins;
     * otherwise the configured price. For example, a non-bidder whose getSDKPrice gives 0.8
     * returns 0.8, and one that gives 0 returns adPlatConfig.price.
     */
    public Double getAdPrice() {
        if (isBidding()) {
            return biddingPrice;
        }
        double sdkPrice = getSDKPrice();
        if (sdkPrice > 0) {
            return sdkPrice;
        }
        return adPlatConfig.price;
    }


    /**
     * Subclasses override this to supply a runtime price; 0 or less makes getAdPrice fall back to
     * the config.
     */
    public double getSDKPrice() {
        return 0;
    }


    public double getAdPriorityPercent() {

        // Priority and percent are scaled by 100, and the platform id is added as a millionths
        // fraction. For example, priority 2, percent 0.5 and platId 123 give 250 + 0.000123 =
        // 250.000123.
        return (adPlatConfig.priority + adPlatConfig.percent) * 100.0 + (adPlatConfig.platId / 1000000.0);

    }

    public int getAdGroupId() {
        return adPlatConfig.groupId;
    }

    public int getAdPriority() {
        return adPlatConfig.priority;
    }

    public double getAdPercent() {
        return adPlatConfig.percent;
    }

    public int getAdPlatId() {
        return adPlatConfig.platId;
    }

    /**
     * Negative timeouts are logged and ignored without touching the report flags or an existing
     * timer. Otherwise the four report flags are cleared, any earlier timer is shut down so its
     * pending timeout cannot fire, and a new one-shot task is scheduled.
     */
    public void startTimer(int timeout) {
        if (timeout < 0) {
            AdLogger.LogE("startTimer time < 0");
            return;
        }

        canReportClick = false;
        canReportVideoCompleted = false;
        canReportRequestError = false;
        canReportShowError = false;
        if (reqTimeListenerTimer != null) {
            reqTimeListenerTimer.shutdownNow();
            reqTimeListenerTimer = null;
        }
        reqTimeListenerTimer = Executors.newScheduledThreadPool(1);
        reqTimeListenerTimer.schedule(new Runnable() {
            @Override
            public void run() {
                // This runs on the executor thread, not the caller's. It marks the timeout, sends
                // upType 10, then calls notifyRequestAdFail before requestTimeOut.
                isTimeOut = true;
                reportTimeOutFail();
                notifyRequestAdFail("requestTimeOut");
                requestTimeOut();
            }
        }, timeout, TimeUnit.MILLISECONDS);
    }

    public void startTimer() {
        startTimer(reqOutTime);
    }

    /**
     * Without this call after a result arrives, the task scheduled by startTimer still runs and
     * reports a timeout.
     */
    public void stopTimer() {
        if (reqTimeListenerTimer != null) {
            reqTimeListenerTimer.shutdownNow();
            reqTimeListenerTimer = null;
        }
    }

    /**
     * Sent even when canReportData is false, because this method does not check that flag.
     */
    public void reportTimeOutFail() {
        reportSever(getReportParam() + "&upType=10");
        HashMap<String, Object> sdkParams = getReportHasMapParam();
        setChildConfigParam(sdkParams);
        reportEventSever(sdkParams, 10);
    }

    /**
     * The show-timeout report is upType 24 and is skipped when canReportData is false.
     */
    public void reportShowTimeOut() {
        if (!canReportData) {
            return;
        }
        SdkReporter.getInstance().reportSever(getReportParam() + "&upType=24");
        HashMap<String, Object> sdkParams = getReportHasMapParam();
        setChildConfigParam(sdkParams);
        reportEventSever(sdkParams, 24);
    }

    public int getReqOutTime() {
        return reqOutTime;
    }

    public void setReqOutTime(int reqOutTime) {
        this.reqOutTime = reqOutTime;
    }

    /**
     * Both values are in seconds and returned times 1000: a custom value above the configured
     * rotaTimeout wins, e.g. custom 8 with config 5 -> 8000; else config 5 -> 5000. With the default
     * custom value 0, the configured value is used unless it is negative.
     */
    public int getRotaTimeOut() {
        int costomTime = getCostomSkipOutTime();
        if (costomTime > adPlatConfig.rotaTimeout) {
            return costomTime * 1000;
        }
        return adPlatConfig.rotaTimeout * 1000;
    }

    /**
     * Custom and configured values are in seconds. For example, custom 2 with config 5 gives 5000;
     * with config 15 the cap gives 10000; with config 1 the custom 2 wins and gives 2000; custom
     * 12 with config 5 gives 12000, above the cap.
     */
    public int getShowOutTime() {
        int costomTime = getCostomShowOutTime();
        if (costomTime > adPlatConfig.showOutTime) {
            return costomTime * 1000;
        }
        if (adPlatConfig.showOutTime > MAX_SHOW_OUT_TIME) {
            return MAX_SHOW_OUT_TIME * 1000;
        }
        return adPlatConfig.showOutTime * 1000;
    }

    public int getCostomShowOutTime() {
        return mShowOutTime;
    }

    public int getCostomSkipOutTime() {
        return 0;
    }

    public void setReaAdListener(AdListener reaAdListener) {
        mReaAdListener = reaAdListener;
    }

    /**
     * Arms reportShowAdError for the coming show and informs the listener before the canReportData
     * check, so callbacks do not depend on reporting.
     */
    protected void reportRequestAdScucess() {
        canReportShowError = true;
        if (mReaAdListener != null) {
            mReaAdListener.ReqCallBack(true);
        }
        if (!canReportData) {
            return;
        }
        reportRequest();
    }

    /**
     * Same arming and callback as reportRequestAdScucess, but sends no fill report.
     */
    protected void reportWaterFallSuccess() {
        canReportShowError = true;
        if (mReaAdListener != null) {
            mReaAdListener.ReqCallBack(true);
        }
    }

    /**
     * true selects startRequestTime and false selects startRotaRequestTime when fill and failure
     * times are measured.
     */
    public boolean isCacheRequest() {
        return true;
    }

    /**
     * The listener always hears the failure. The report itself is one-shot: reportRequestAd arms
     * it and this method disarms it, so a timeout followed by a late SDK failure is reported once.
     */
    protected void reportRequestAdFail(String error) {
        if (mReaAdListener != null) {
            mReaAdListener.ReqCallBack(false);
        }
        if (!canReportRequestError) {
            return;
        }
        canReportRequestError = false;
        if (!canReportData) {
            return;
        }
        // The upType 23 report with backTime goes out only when the online parameter
        // REPORT_REQUEST_AD_FAIL parses as true; the new event below is sent either way.
        String reportSwitch = BaseActivityHelper.getOnlineConfigParams("REPORT_REQUEST_AD_FAIL");
        boolean onlineRequestAdFailInfoReportTag = NumberUtils.parseBoolean(reportSwitch, false);

        if (onlineRequestAdFailInfoReportTag) {
            String timeExpense = "0";
            double requestAdFailTime = 0;
            if (isCacheRequest()) {
                // For example, 3456 ms after the start gives 3.456 seconds, which the query string
                // shows as "3.5"; the map gets the unrounded double.
                requestAdFailTime = (System.currentTimeMillis() - startRequestTime) / 1000;
            } else {
                requestAdFailTime = (System.currentTimeMillis() - startRotaRequestTime) / 1000;
            }
            if (requestAdFailTime > limitTime) {
                requestAdFailTime = limitTime;
            }
            timeExpense = String.format(Locale.US, "%.1f", requestAdFailTime);
            reportSever(getReportParam() + "&upType=23&backTime=" + timeExpense);
            HashMap<String, Object> sdkParams = getReportHasMapParam();
            sdkParams.put("backTime", requestAdFailTime);
            reportEventSever(sdkParams, 23);
        }
        adsOnNewEventError(6, 0, error);
    }

    /**
     * One-shot per successful request: reportRequestAdScucess or reportWaterFallSuccess arms it
     * and the first call here disarms it.
     */
    protected void reportShowAdError(int error, String info) {
        if (!canReportShowError) {
            return;
        }
        canReportShowError = false;
        if (!canReportData) {
            return;
        }
        adsOnNewEventError(7, error, info);
    }

    protected void reportClickAd() {
        reportClickAd(null);
    }

    /**
     * The listener is told first; with reporting on, the persisted show flag is set before
     * reportShow arms clicks and video completion.
     */
    protected void reportShowAd(String showId, int format) {
        if (mReaAdListener != null) {
            mReaAdListener.ShowCallBack();
        }
        if (!canReportData) {
            return;
        }
        setUnityShowFlag();
        reportShow(showId, format);
    }

    /**
     * Clicks reach reportClick only when canReportData is true; whether it counts as a first click
     * depends on canReportClick.
     */
    protected void reportClickAd(HashMap<String, Object> map) {
        if (mReaAdListener != null) {
            mReaAdListener.ClickCallBack();
        }
        if (!canReportData) {
            return;
        }
        reportClick(map);
    }

    /**
     * Sends upType 13 with the close time on both channels and does not check canReportData.
     */
    protected void reportIntersClose(int itstCloseTime) {
        reportSever(getReportParam() + "&upType=13&itstCloseTime=" + itstCloseTime);
        HashMap<String, Object> sdkParams = getReportHasMapParam();
        setChildConfigParam(sdkParams);
        sdkParams.put("itstCloseTime", itstCloseTime);
        reportEventSever(sdkParams, 13);
    }

    /**
     * Both flags must be true; reportVideoComplete then checks and clears the first one itself.
     */
    protected void reportVideoCompletedAd() {
        if (!canReportVideoCompleted) {
            return;
        }
        if (!canReportData) {
            return;
        }
        reportVideoComplete();
    }

    protected void reportVideoComplete() {
        if (!canReportVideoCompleted) {
            return;
        }
        // Cleared before any report is sent, so a repeated call after one show does nothing.
        canReportVideoCompleted = false;
        String param = getReportParam() + SdkReporter.getInstance().getGameParam() + "&upType=16";
        AdLogger.LogD("reportVideoComplete CompleteType : &upType=16");
        reportSever(param);
        HashMap<String, Object> sdkParams = getReportHasMapParam();
        sdkParams.putAll(SdkEventReporter.getInstance().getGameParam());
        setChildConfigParam(sdkParams);
        reportEventSever(sdkParams, 16);
        adsOnNewEvent(5);
        // Only video zones advance the video_click_level counter.
        if (adzConfig.adzType == ConfigManager.ADS_TYPE_VIDEO) {//视频
            handleAdsLevel(UserAppHelper.curApp(), "video_click_level");
        }
    }

    private void reportSever(String str) {
        SdkReporter.getInstance().reportSever(str);
    }

    /**
     * Mutates the passed map by adding upType and any creative fields. Show reports (upType 3) go
     * through the real-time path and all others through the normal queue.
     */
    private void reportEventSever(HashMap<String, Object> sdkParams, int upType) {
        sdkParams.put("upType", upType);
        putCreativeIdMessage(sdkParams, upType);
        if (upType == 3) {
            SdkEventReporter.getInstance().reportEventSeverRealTime(sdkParams);
        } else {
            SdkEventReporter.getInstance().reportEventSever(sdkParams);
        }
    }


    /**
     * Fill time in seconds since the chosen start stamp, capped at limitTime. The query string
     * carries one decimal and the map the raw double.
     */
    protected void reportRequest() {
        double requestTime = 0;
        if (isCacheRequest()) {
            requestTime = (System.currentTimeMillis() - startRequestTime) / 1000;
        } else {
            requestTime = (System.currentTimeMillis() - startRotaRequestTime) / 1000;
        }
        if (requestTime > limitTime) {
            requestTime = limitTime;
        }

        String timeExpense = String.format(Locale.US, "%.1f", requestTime);
        reportSever(getReportParam() + "&upType=2&fillTime=" + timeExpense);
        adsOnNewEvent(1);
        HashMap<String, Object> sdkParams = getReportHasMapParam();
        setChildConfigParam(sdkParams);
        sdkParams.put("fillTime", requestTime);
        reportEventSever(sdkParams, 2);
    }

    protected void setRotaRequestTime() {
        startRotaRequestTime = System.currentTimeMillis();
    }

    /**
     * The timestamp and failure arming happen before the canReportData check, so timing and
     * one-shot failure reporting work even when reports are off.
     */
    protected void reportRequestAd() {
        startRequestTime = System.currentTimeMillis();
        canReportRequestError = true;
        if (!canReportData) {
            return;
        }
        reportSever(getReportParam() + "&upType=1");
        adsOnNewEvent(0);
        HashMap<String, Object> sdkParams = getReportHasMapParam();
        setChildConfigParam(sdkParams);
        reportEventSever(sdkParams, 1);
    }


    /**
     * Bid reports use upType 17 for the request, 18 for a price received and 19 for a price
     * failure.
     */
    public void reportBidPriceRequestSuccess() {
        if (!canReportBidding) {
            return;
        }

        reportSever(getReportParam() + "&upType=18");
        HashMap<String, Object> sdkParams = getReportHasMapParam();
        setChildConfigParam(sdkParams);
        reportEventSever(sdkParams, 18);
    }

    public void reportBidPriceRequestFail(String error) {

        if (!canReportBidding) {
            return;
        }
        // The error text is appended to the query string as given; the map carries it under
        // priceError.
        reportSever(getReportParam() + "&upType=19&priceError=" + error);
        HashMap<String, Object> sdkParams = getReportHasMapParam();
        sdkParams.put("priceError", error);
        reportEventSever(sdkParams, 19);

    }

    public void reportBidPriceRequest() {
        if (!canReportBidding) {
            return;
        }

        reportSever(getReportParam() + "&upType=17");

        HashMap<String, Object> sdkParams = getReportHasMapParam();
        reportEventSever(sdkParams, 17);

    }

    /**
     * Platform fields come from the arguments rather than adPlatConfig, and only the map channel
     * is used. Sub-platform fields are added only when both subPlat and parentPlatId are nonzero.
     */
    public void reportBidPriceRequest(int platId, int adzPlat, String adIdVals, int subPlat, int parentPlatId) {
        if (!canReportBidding) {
            return;
        }

        HashMap<String, Object> sdkParams = getReportHasMapParam(platId, adzPlat, adIdVals);
        if (subPlat != 0 && parentPlatId != 0) {
            sdkParams.put("isSubPlat", subPlat);
            sdkParams.put("pPlatId", parentPlatId);
        }
        reportEventSever(sdkParams, 17);

    }


    /**
     * upType 15 is sent regardless of canReportBidding or canReportData.
     */
    public void reportBidPriceHeigh() {
        SdkReporter.getInstance().reportSever(getReportParam() + "&upType=15");

        HashMap<String, Object> sdkParams = getReportHasMapParam();
        setChildConfigParam(sdkParams);
        reportEventSever(sdkParams, 15);
    }

    /**
     * The price arrives as text: the query string keeps it verbatim and the map stores it parsed
     * to a double.
     */
    public void reportAdvPrice(String price, int type) {
        String param_end = getReportParam() + "&showPrice=" + price + "&priceType=" + type + "&upType=22";
        AdLogger.LogE("DAUAdsAdapter reportPrice : " + param_end);
        SdkReporter.getInstance().reportSever(param_end);

        HashMap<String, Object> sdkParams = getReportHasMapParam();
        sdkParams.put("showPrice", NumberUtils.parseDouble(price));
        sdkParams.put("priceType", type);
        setChildConfigParam(sdkParams);
        reportEventSever(sdkParams, 22);
    }

    /**
     * Opens the click and video-complete windows for this show. It records the win price, lose
     * price and lose platform in bidResult, which getShowPrice reads afterwards.
     */
    protected void reportShow(String sign, int format) {
        canReportClick = true;
        canReportVideoCompleted = true;
        HashMap<String, Object> sdkParams = getReportHasMapParam();
        //获取竞价获胜价格
        String price = String.format(Locale.US, "%.8f", getAdPrice());
        //获取竞价失败价格
        String losePrice = String.format(Locale.US, "%.8f", getLosePrice());

        String losePlat = String.valueOf(getLosePlat());

        bidResult.put("winPrice", price);
        bidResult.put("losePrice", losePrice);
        bidResult.put("losePlat", losePlat);
        reportSever(getReportParam() + SdkReporter.getInstance().getGameParam() + "&upType=3"
                + "&winPrice=" + price + "&losePrice=" + losePrice + "&losePlat=" + losePlat);
        sdkParams.putAll(SdkEventReporter.getInstance().getGameParam());
        sdkParams.putAll(bidResult);
        setChildConfigParam(sdkParams);
        reportEventSever(sdkParams, 3);

        double showPrice = getShowPrice();
        // The show price is stored by zone type even when it is 0; revenue reports only go out for
        // cache requests with a positive price.
        EcpmStore.getInstance().saveEcpmValue(adzConfig.adzType, showPrice);
        if (isCacheRequest()) {
            if (showPrice > 0) {
                reportAdvAppPurchase(showPrice);
                reportAdvShowPrice(showPrice);
            }
        }

        if (adzConfig.adzType == ConfigManager.ADS_TYPE_INTERS) {//全屏
            // Interstitial shows advance the inters_show_level counter.
            handleAdsLevel(UserAppHelper.curApp(), "inters_show_level");
        }
        adsOnNewEvent(2);
    }

    protected void reportClick(HashMap<String, Object> extra) {
        // A click with no show window open is sent only as a new event with reClick 1; the upType
        // 4 reports are skipped.
        if (!canReportClick) {
            adsOnNewEvent(3, 1, extra);
            return;
        }
        HashMap<String, Object> sdkParams = getReportHasMapParam();
        // Cleared so later clicks on the same show take the repeat-click branch above.
        canReportClick = false;
        String posParam = "";
        // Banner zones add the click position from getBannerClickPos to both channels.
        if (adzConfig.adzType == ConfigManager.ADS_TYPE_BANNER) {//横幅
            posParam = "&pos=" + getBannerClickPos();
            sdkParams.put("pos", getBannerClickPos());
        }
        reportSever(getReportParam() + SdkReporter.getInstance().getGameParam() + "&upType=4" + posParam);
        sdkParams.putAll(SdkEventReporter.getInstance().getGameParam());
        setChildConfigParam(sdkParams);
        reportEventSever(sdkParams, 4);


        adsOnNewEvent(3, 0, extra);
        if (adzConfig.adzType == ConfigManager.ADS_TYPE_INTERS) {//全屏
            handleAdsLevel(UserAppHelper.curApp(), "inters_click_level");
        }
    }

    /**
     * Keeps a persisted counter per key and raises it on every call. For example, the count going
     * from 4 to 5 matches index 2 and sends level 3.
     */
    private void handleAdsLevel(Context context, String key) {

        int count = SharedPreferencesUtil.getInstance().getInt(key, 0);
        int nowCount = count + 1;
        SharedPreferencesUtil.getInstance().setInt(key,nowCount);
        for (int i = 0; i < ads_clcik_nums.length; i++) {
            if(nowCount == ads_clcik_nums[i]){
                onEventByAdsClickNum(context,key,ads_clcik_levels[i]);
                break;
            }
        }

    }

    /**
     * The level goes to StatisticHelper as an attribute and into the event name for the other
     * trackers; for example, inters_click_level with level 3 becomes inters_click_level_3.
     */
    private static void onEventByAdsClickNum(Context context,String key,int num){
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("level", num);
        StatisticHelper.trackEventWithAttribute(key, extra, 1);
        key = key + "_" + num;
        AppsFlyerHelper.trackEvent(key);
        FirebaseHelper.logEvent(key);
    }

    public double getLosePrice() {
        return losePrice;
    }

    public void setLosePrice(double losePrice) {
        this.losePrice = losePrice;
    }

    public int getLosePlat() {
        return losePlat;
    }

    public void setLosePlat(int losePlat) {
        this.losePlat = losePlat;
    }


    /**
     * Precision type is 3 for bidding and 2 for waterfall, and the rota identifiers tie the
     * revenue to the current config.
     */
    private void reportAdvAppPurchase(double price) {
        AdsRevenueTracker.PurchaseInfo ecpmLog = new AdsRevenueTracker.PurchaseInfo(price, adPlatConfig.platId, adzConfig.adzCode, "DBT");
        ecpmLog.setPrecisionType(isBidding() ? 3 : 2);
        ecpmLog.setRate(adPlatConfig.rate);
        ecpmLog.setRotaMessage(adzConfig.setId, adzConfig.flowGroupId, adzConfig.rotaId);
        AdsRevenueTracker.getInstance().reportAdvAppPurchase(ecpmLog);
    }

    /**
     * Bidding adapters parse winPrice from bidResult, so this must run after reportShow fills it.
     * Others use the configured price. A non-positive result becomes 0.0.
     */
    private double getShowPrice() {
        double price = 0.0;

        if (isBidding()) {//竞价
            if (bidResult.containsKey("winPrice")) {
                price = NumberUtils.parseDouble(bidResult.get("winPrice"));
            }
            if (price > 0) {
                return price;
            }
        } else {
            price = adPlatConfig.price;
            if (price > 0) {
                return price;
            }
        }
        return 0.0;
    }


    private void reportAdvShowPrice(double price) {
        // Scales by one million and uses string concatenation; for example 0.5 becomes "500000.0",
        // reported with priceType 1.
        reportAdvPrice(price * 1000000 + "", 1);
    }


    public void adsOnNewEvent(int type) {
        adsOnNewEvent(type, 0, null);
    }

    /**
     * The type selects the event name from UPTYPE_NEW. Request-failure events (type 6) are also
     * dropped when TrackerHub's runtime info says request failures may not be reported.
     */
    public void adsOnNewEventError(int type, int errorCode, String msg) {
        if (type == 6) {
            if (!TrackerHub.AdsRuntimeInfo.getInstance().canReportRequestFail()) {
                return;
            }
        }
        HashMap<String, Object> map = new HashMap<>();
        // adzUnionType indexes a two-entry array, so only 0 and 1 are valid here.
        map.put("jhsdk", jhsdk_key[adzConfig.adzUnionType]);
        map.put("appId", SdkConfig.getInstance().appId);
        map.put("adzId", adzConfig.adzId);
        map.put("platId", adPlatConfig.platId);
        map.put("pplatid", getParentId() != 0 ? getParentId() : 0);
        map.put("adzCode", adzConfig.adzCode);
        map.put("setId", adzConfig.setId);
        map.put("flowGroupId", adzConfig.flowGroupId);
        map.put("rotaId", adzConfig.rotaId);
        map.put("adzErrorCode", errorCode);
        map.put("adzErrorMsg", msg);
        map.putAll(TrackerHub.AdsRuntimeInfo.getInstance().getRuntimeParams());
        StatisticHelper.trackEventWithAttribute(AdStatistics.StatisticsUpType.UPTYPE_NEW[type], map, new int[]{1, 4});
    }

    /**
     * Uses the type 3 event name with a playable_first_touch marker; reClick is 1 once the click
     * window is already used up or was never opened.
     */
    public void adsOnNewPlayableFirstTouchEvent() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("jhsdk", jhsdk_key[adzConfig.adzUnionType]);
        map.put("playable_first_touch", 1);
        map.put("appId", SdkConfig.getInstance().appId);
        map.put("adzId", adzConfig.adzId);
        map.put("platId", adPlatConfig.platId);
        map.put("pplatid", getParentId() != 0 ? getParentId() : 0);
        map.put("adzCode", adzConfig.adzCode);
        map.put("setId", adzConfig.setId);
        map.put("flowGroupId", adzConfig.flowGroupId);
        map.put("rotaId", adzConfig.rotaId);
        //是否重复点击
        map.put("reClick", !canReportClick ? 1 : 0);
        map.put("creative_id", creativeId);
        map.putAll(TrackerHub.AdsRuntimeInfo.getInstance().getRuntimeParams());
        StatisticHelper.trackEventWithAttribute(AdStatistics.StatisticsUpType.UPTYPE_NEW[3], map, new int[]{1, 4});
    }


    public void adsOnNewEvent(int type, int reClick, HashMap<String, Object> extra) {
        // Only types 2 through 5 build and send an event; any other type returns without effect.
        if (type == 2 ||
                type == 3 ||
                type == 4 ||
                type == 5) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("jhsdk", jhsdk_key[adzConfig.adzUnionType]);
            map.put("appId", SdkConfig.getInstance().appId);
            map.put("adzId", adzConfig.adzId);
            map.put("platId", adPlatConfig.platId);
            map.put("pplatid", getParentId() != 0 ? getParentId() : 0);
            map.put("adzCode", adzConfig.adzCode);
            map.put("setId", adzConfig.setId);
            map.put("flowGroupId", adzConfig.flowGroupId);
            map.put("rotaId", adzConfig.rotaId);
            // Show events (type 2) add the zone type; click events (type 3) add repeat-click
            // state, creative id and caller extras, and extras can overwrite the base keys.
            if (type == 2) {
                map.put("adz_type", adzConfig.adzType);
            }
            if (type == 3) {
                //是否重复点击
                map.put("reClick", reClick);
                map.put("creative_id", creativeId);
                if(extra!=null){
                    map.putAll(extra);
                }
                AdLogger.LogD("dbt_ad_click creativeId : " + creativeId);
            }
            // Ids above 10000 are divided by 100 before matching, so for example 52801 is treated
            // as 528.
            int platId = adPlatConfig.platId > 10000 ? adPlatConfig.platId / 100 : adPlatConfig.platId;
            if ((type == 2 || type == 3)) {
                // Applies only when AppInfoHelper's channel check is false and the normalized id
                // is 528 or 998.
                if (!AppInfoHelper.isAmazonChannel() && (platId == 528 || platId == 998)) {
                    map.put("utm_source_inline_install", canOnlineInstall ? "1" : "0");
                }
            }

            if (type == 2) {
                if (!TextUtils.isEmpty(showErrorMsg)) {
                    map.put("videoplay_show_error", showErrorMsg);
                }
            }
            map.putAll(TrackerHub.AdsRuntimeInfo.getInstance().getRuntimeParams());
            StatisticHelper.trackEventWithAttribute(AdStatistics.StatisticsUpType.UPTYPE_NEW[type], map,
                    new int[]{1, 4});
        }
    }


    public void setShowErrorMsg(String error) {
        this.showErrorMsg = error;
    }

    public void setCanOnlineInstall(boolean canOnlineInstall) {
        this.canOnlineInstall = canOnlineInstall;
    }

    protected void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    public String getBannerClickPos() {
        return "";
    }


    /**
     * Sub-platform fields are added only when both getSubPlat and getParentId return nonzero; both
     * return 0 by default.
     */
    protected void setChildConfigParam(HashMap<String, Object> sdkParams) {
        int subPlat = getSubPlat();
        int pPlatId = getParentId();
        if (subPlat != 0 && pPlatId != 0) {
            sdkParams.put("isSubPlat", subPlat);
            sdkParams.put("pPlatId", pPlatId);
        }
    }


    //获取报告中心所有基础参数，平台参数由调用方传入
    private HashMap<String, Object> getReportHasMapParam(int platID, int adzPLAT, String ids) {
        // Same base fields as the no-argument getReportHasMapParam, but the platform id, adzPlat
        // and adIdVals come from the caller, and creative_id is never added.
        HashMap<String, Object> sdkParams = new HashMap<>();
        sdkParams.put("adzType", adzConfig.adzType);
        sdkParams.put("platformId", platID);
        sdkParams.put("adzPlat", adzPLAT);
        sdkParams.put("adIdVals", ids);
        //设置参数
        sdkParams.put("adzId", adzConfig.adzId);
        sdkParams.put("setId", adzConfig.setId);
        sdkParams.put("flowGroupId", adzConfig.flowGroupId);
        sdkParams.put("rotaId", adzConfig.rotaId);

        sdkParams.put("adzReserved", adzConfig.adzReserved);
        sdkParams.put("setReserved", adzConfig.setReserved);
        sdkParams.put("flowGroupReserved", adzConfig.flowGroupReserved);
        sdkParams.put("rotaReserved", adzConfig.rotaReserved);
        sdkParams.put("sdkVer", 1.12);
        sdkParams.put("device_memory_size", AppInfoHelper.getDevMemory());
        sdkParams.put("day_of_week", AppInfoHelper.getDayOfWeek());
        sdkParams.put("life_first", AppInfoHelper.isNewUser());
        sdkParams.put("error_msg", ErrorRecorder.getInstance().getErrorMsgJson());
        AppInfoHelper.putApiSourceMessage(sdkParams);
        return sdkParams;
    }


    //构造上报参数串
    private String getReportParam() {
        // Holds the base fields shared by the query-string reports, without adzPlat, adIdVals,
        // creative_id and API source data; SdkReporter.getParam serializes the map.
        HashMap<String, Object> sdkParams = new HashMap<>();
        sdkParams.put("adzType", adzConfig.adzType);
        sdkParams.put("platformId", adPlatConfig.platId);
        sdkParams.put("adzId", adzConfig.adzId);
        sdkParams.put("setId", adzConfig.setId);
        sdkParams.put("flowGroupId", adzConfig.flowGroupId);
        sdkParams.put("rotaId", adzConfig.rotaId);

        sdkParams.put("adzReserved", adzConfig.adzReserved);
        sdkParams.put("setReserved", adzConfig.setReserved);
        sdkParams.put("flowGroupReserved", adzConfig.flowGroupReserved);
        sdkParams.put("rotaReserved", adzConfig.rotaReserved);
        sdkParams.put("sdkVer", 1.12);
        sdkParams.put("device_memory_size", AppInfoHelper.getDevMemory());
        sdkParams.put("day_of_week", AppInfoHelper.getDayOfWeek());
        sdkParams.put("life_first", AppInfoHelper.isNewUser());
        sdkParams.put("error_msg", ErrorRecorder.getInstance().getErrorMsgJson());

        return SdkReporter.getInstance().getParam(sdkParams);
    }


    //获取报告中心所有基础参数
    private HashMap<String, Object> getReportHasMapParam() {
        HashMap<String, Object> sdkParams = new HashMap<>();

        //上报配置传入
        sdkParams.put("adzType", adzConfig.adzType);
        sdkParams.put("platformId", adPlatConfig.platId);
        sdkParams.put("adzPlat", adPlatConfig.adzPlat);
        sdkParams.put("adIdVals", adPlatConfig.adIdVals);
        //设置参数
        sdkParams.put("adzId", adzConfig.adzId);
        sdkParams.put("setId", adzConfig.setId);
        sdkParams.put("flowGroupId", adzConfig.flowGroupId);
        sdkParams.put("rotaId", adzConfig.rotaId);

        sdkParams.put("adzReserved", adzConfig.adzReserved);
        sdkParams.put("setReserved", adzConfig.setReserved);
        sdkParams.put("flowGroupReserved", adzConfig.flowGroupReserved);
        sdkParams.put("rotaReserved", adzConfig.rotaReserved);
        sdkParams.put("sdkVer", 1.12);
        sdkParams.put("device_memory_size", AppInfoHelper.getDevMemory());
        sdkParams.put("day_of_week", AppInfoHelper.getDayOfWeek());
        sdkParams.put("life_first", AppInfoHelper.isNewUser());
        sdkParams.put("error_msg", ErrorRecorder.getInstance().getErrorMsgJson());
        // getCreativeId returns text only for normalized platId 528, so other platforms get no
        // creative_id here.
        if (!TextUtils.isEmpty(getCreativeId())) {
            sdkParams.put("creative_id", getCreativeId());
        }
        AppInfoHelper.putApiSourceMessage(sdkParams);
        return sdkParams;
    }

    /**
     * Normalizes ids above 10000 by dividing by 100, then returns the stored creative id only for
     * 528; every other case returns an empty string.
     */
    private String getCreativeId() {
        String reportedId = "";
        if (TextUtils.isEmpty(creativeId)) {
            return reportedId;
        }
        int platId = getAdPlatId();
        if (platId > 10000) {
            platId = platId / 100;
        }
        if (platId == 528) {
            reportedId = creativeId;
        }
        return reportedId;
    }


    private void putCreativeIdMessage(@NonNull HashMap<String, Object> sdkParams, int upType) {
        // PlatIdResolver decides per upType whether creative fields go out at all; then only
        // normalized platId 998 gets them, and show reports also add the failed creative id.
        if (!PlatIdResolver.getInstance().canReportCreativeId(upType)) {
            return;
        }
        if ((adPlatConfig.platId > 10000 ? adPlatConfig.platId / 100 : adPlatConfig.platId) == 998) {
            sdkParams.put("creative_id", creativeId);
            sdkParams.put("advanta_ad_id", advantaAdId);
            if (upType == 3) {
                sdkParams.put("fail_advanta_creative_id", failAdvantaCreativeId);
            }
        }
    }


    //竞价结果
    HashMap<String, String> bidResult = new HashMap<>();

    public void setBiddingServerId(String biddingid) {
        this.biddingServerId = biddingid;
    }

    public String getBiddingServerId() {
        return biddingServerId;
    }

    /**
     * Any bid type other than WTF counts as bidding, which changes how getAdPrice, getShowPrice
     * and the revenue precision behave.
     */
    public boolean isBidding() {
        return bidType != AdsBidType.WTF;
    }

    public AdsBidType getBiddingType() {
        return bidType;
    }

    public void setBiddingType(AdsBidType type) {
        bidType = type;
    }

    /**
     * Returns null by default; subclasses that take part in bidding override it.
     */
    public Bidder.BidResult handleBidder() {return null;}
    public void setBidAdPrice(double price){
        this.biddingPrice = price;
    }
    public void receiveBidResult(boolean isWinBidding, double price, String unBiddingPlatIds,
                                 Map<String, Object> winerInfo){

    }
    public void notifyDisplayWinner(boolean isRequestReason, String displayPlatformId,
                                    String displayPlatformName, double biddingPrice_tmp,
                                    String ext){

    }

    protected boolean isPreLoadBid() {
        return false;
    }

    public boolean onBackPressed() {
        return false;
    }

    public void resetBidShowNumCount() {
    }

    public void setAdvantaAdId(String id) {
        this.advantaAdId = id;
    }

    public void addFullScreenView() {
    }

    public void setFailAdvantaCreativeId(String creativeId) {
        this.failAdvantaCreativeId = creativeId;
    }

    public void switchRootView(View rootView) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public abstract void finish();

    public abstract void onResume();

    public abstract void onPause();

    /**
     * The callbacks fire before the canReportData check, so a listener hears events even when
     * reporting is off.
     */
    public interface AdListener {
        void ReqCallBack(Boolean success);

        void ClickCallBack();

        void ShowCallBack();
    }

    private void setUnityShowFlag() {
        // The parent id is divided by 100 before matching; for example 64201 becomes 642. A match
        // sets the persisted flag to true, and this class never clears it.
        int parentplatId = getParentId() / 100;
        if (parentplatId == 642 || parentplatId == 244 || parentplatId == 227) {
            SharedPreferencesUtil.getInstance().setBoolean(UNITY_IS_SHOW_FLAG, true);
        }
    }

    /**
     * Indexed by adzConfig.adzUnionType when events are built, giving the jhsdk value.
     */
    private String[] jhsdk_key = new String[] { "dbt", "admob"};

}
