/*
 * Reports ad revenue for three mediation paths. Each report method copies a PurchaseInfo into a
 * parameter map and merges the game parameters from SdkEventReporter. It adds the video name for
 * video placements and sends the map as the ads_revenue event through StatisticHelper. It then
 * passes the same revenue to the AdsRevenueReport that was created and initialised with the
 * tracker. Callers fill a PurchaseInfo through its constructor and setters, then hand it to the
 * method for its source; the three methods differ in how they derive the class name and the
 * precision code.
 */
package com.jh.utils;

import android.text.TextUtils;

import app.stats.StatisticHelper;
import stats.VideoPromotionHelper;

import com.jh.sdk.SdkEventReporter;
import com.utils.AdsRevenueReport;

import java.util.HashMap;

public class AdsRevenueTracker {
    private static String KEY_ADZCODE = "adzCode";
    private static String KEY_REVENUT = "revenue";
    private static String KEY_PLATID = "platId";
    private static String KEY_CLASSNAME = "ad_class_name";
    private static String KEY_PRECISION = "precision_type";

    /**
     * The set, flow-group and rotation keys are filled by the Admob and Adv reports only; the Max
     * report leaves them out of its event.
     */
    private static String KEY_SETID = "setId";
    private static String KEY_FLOWGROUPID = "flowGroupId";
    private static String KEY_ROTAID = "rotaId";
    private static String EVENT_ID = "ads_revenue";

    /**
     * Double-checked lazy creation that relies on the volatile instance field, so a second thread
     * sees a fully built tracker; the constructor is public, so other instances, each with its own
     * report object, can also exist.
     */
    public static AdsRevenueTracker getInstance() {
        if(instance == null) {
            synchronized (AdsRevenueTracker.class) {
                if(instance == null) {
                    instance = new AdsRevenueTracker();
                }
            }
        }
        return instance;
    }

    static volatile AdsRevenueTracker instance;

    private AdsRevenueReport revenueReport = new AdsRevenueReport();

    /**
     * Initialises the report helper once per tracker, before any report method can reach it.
     */
    public AdsRevenueTracker() {
       revenueReport.init();
    }


    /**
     * String precision labels accepted by reportMaxAppPurchase and mapped there to the numeric
     * codes 0 to 3.
     */
    private static final String TYPE_DEFINED = "publisher_defined";
    private static final String TYPE_ESTIMATED = "estimated";
    private static final String TYPE_EXACT = "exact";
    private static final String TYPE_UNDEFINED = "undefined";
    /**
     * Mutable carrier for one revenue event: setId, flowGroupId, rotaId, precisionType and rate
     * stay 0 unless their setters are called, and precisionTypeStr stays null until set.
     */
    public static class PurchaseInfo {

        double revenue;
        int platId;
        String adzCode;
        String className;
        int precisionType;
        String precisionTypeStr;
        int setId = 0;
        int flowGroupId = 0;
        int rotaId = 0;
        double rate;


        public PurchaseInfo(double revenue, int platId, String adzCode, String className) {
            this.revenue = revenue;
            this.platId = platId;
            this.adzCode = adzCode;
            this.className = className;

        }

        public void setPrecisionType(int precisionType) {
            this.precisionType = precisionType;
        }

        public void setPrecisionTypeStr(String precisionTypeStr) {
            this.precisionTypeStr = precisionTypeStr;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }

        /**
         * Sets the three rotation identifiers together; only reportAdmobAppPurchase and
         * reportAdvAppPurchase read them.
         */
        public void setRotaMessage(int setId, int flowGroupId, int rotaId) {
            this.setId = setId;
            this.flowGroupId = flowGroupId;
            this.rotaId = rotaId;
        }
    }

    public void reportAdmobAppPurchase(PurchaseInfo purchaseInfo) {
        // Keeps only the text after the last dot, e.g. "com.ads.admob.BannerAdapter" becomes
        // "BannerAdapter", and a name without dots is kept whole; the event gets this short name,
        // while AdsRevenueReport below still receives the full className.
        String[] strings = purchaseInfo.className.split("\\.");
        String className =  strings[strings.length - 1];
        double revenue = purchaseInfo.revenue;
        HashMap<String, Object> params = new HashMap<>();
        params.put(KEY_REVENUT, revenue);
        params.put(KEY_PLATID, purchaseInfo.platId);
        params.put(KEY_ADZCODE, purchaseInfo.adzCode);
        params.put(KEY_CLASSNAME, className);
        params.put(KEY_PRECISION, purchaseInfo.precisionType);
        params.put(KEY_SETID, purchaseInfo.setId);
        params.put(KEY_FLOWGROUPID, purchaseInfo.flowGroupId);
        params.put(KEY_ROTAID, purchaseInfo.rotaId);
        // Game parameters are merged after the fixed keys, so any game parameter with the same key
        // replaces the value put above.
        params.putAll(SdkEventReporter.getInstance().getGameParam());
        String videoName = VideoPromotionHelper.getInstance().getVideoName();

        // The video name is attached only when one is known and the placement code marks a video
        // placement.
        if (!TextUtils.isEmpty(videoName) && AppInfoHelper.isVideoPromotionPosition(purchaseInfo.adzCode)) {
            params.put("video_name", videoName);
        }
        StatisticHelper.trackEventWithAttribute(EVENT_ID, params, 1);
        // Revenue is narrowed to float for AdsRevenueReport, while the event keeps the double
        // value.
        if(revenueReport != null) {
            revenueReport.reportAdsReveue((float) revenue, purchaseInfo.platId, purchaseInfo.adzCode, purchaseInfo.className, purchaseInfo.precisionType);
        }
    }


    public void reportAdvAppPurchase(PurchaseInfo purchaseInfo) {
        // Adv reports use the fixed class name "DBT" in both the event and AdsRevenueReport, and
        // only this path adds the rate and a fixed USD currency.
        String className =  "DBT";
        double revenue = purchaseInfo.revenue;
        int precisionType = purchaseInfo.precisionType;
        HashMap<String, Object> params = new HashMap<>();
        params.put(KEY_REVENUT, revenue);
        params.put(KEY_PLATID, purchaseInfo.platId);
        params.put(KEY_ADZCODE, purchaseInfo.adzCode);
        params.put(KEY_CLASSNAME, className);
        params.put(KEY_PRECISION, precisionType);
        params.put(KEY_SETID, purchaseInfo.setId);
        params.put(KEY_FLOWGROUPID, purchaseInfo.flowGroupId);
        params.put(KEY_ROTAID, purchaseInfo.rotaId);
        params.put("rate", purchaseInfo.rate);
        params.put("currency", "USD");
        params.putAll(SdkEventReporter.getInstance().getGameParam());
        String videoName = VideoPromotionHelper.getInstance().getVideoName();
        if (!TextUtils.isEmpty(videoName) && AppInfoHelper.isVideoPromotionPosition(purchaseInfo.adzCode)) {
            params.put("video_name", videoName);
        }
        StatisticHelper.trackEventWithAttribute(EVENT_ID, params, 1);
        if(revenueReport != null) {
            revenueReport.reportAdsReveue((float) revenue, purchaseInfo.platId, purchaseInfo.adzCode, className, precisionType);
        }
    }

    public void reportMaxAppPurchase(PurchaseInfo purchaseInfo) {
        double revenue = purchaseInfo.revenue;
        int precisionType = 0;
        // The switch needs precisionTypeStr to be set, because switching on a null String throws
        // NullPointerException; a label outside the four constants leaves precisionType at 0,
        // while "exact" gives 3 and "estimated" gives 1.
        switch (purchaseInfo.precisionTypeStr) {
            case TYPE_EXACT:
                precisionType = 3;
                break;
            case TYPE_ESTIMATED:
                precisionType = 1;
                break;
            case TYPE_DEFINED:
                precisionType = 2;
                break;
            case TYPE_UNDEFINED:
                precisionType = 0;
                break;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put(KEY_REVENUT, revenue);
        params.put(KEY_PLATID, purchaseInfo.platId);
        params.put(KEY_ADZCODE, purchaseInfo.adzCode);
        // Unlike the Admob path, the class name goes into the event unshortened.
        params.put(KEY_CLASSNAME, purchaseInfo.className);
        params.put(KEY_PRECISION, precisionType);
        params.putAll(SdkEventReporter.getInstance().getGameParam());
        String videoName = VideoPromotionHelper.getInstance().getVideoName();
        if (!TextUtils.isEmpty(videoName) && AppInfoHelper.isVideoPromotionPosition(purchaseInfo.adzCode)) {
            params.put("video_name", videoName);
        }
        StatisticHelper.trackEventWithAttribute(EVENT_ID, params, 1);
        if(revenueReport != null) {
            revenueReport.reportAdsReveue((float) revenue, purchaseInfo.platId, purchaseInfo.adzCode, purchaseInfo.className, precisionType);
        }
    }
}
