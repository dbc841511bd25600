package com.utils;

import com.common.common.UserAppHelper;

import app.stats.FirebaseHelper;

/**
 * Ad revenue (LTV) report: each revenue goes to Firebase as its "ad_revenue" event.
 */
public class AdsRevenueReport {

    /**
     * Initialises Firebase, which receives the reports.
     */
    public void init() {
        FirebaseHelper.init(UserAppHelper.curApp());
    }

    public void reportAdsReveue(float revenue, int platId, String adzCode, String className, int precisionType) {
        FirebaseHelper.reportAdRevenue(revenue, platId, adzCode, className, precisionType);
    }
}
