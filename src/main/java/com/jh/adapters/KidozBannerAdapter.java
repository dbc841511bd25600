/*
 * Shows Kidoz banners inside the parent view that BaseBannerAdapter was given. A request needs
 * "publisherId,token" in the config and an initialised Kidoz SDK. If the SDK is not ready, the
 * request only starts init and reports that it could not request. Once ready, a KidozBannerView is
 * built on the UI thread with a callback that adds and shows the banner on load and maps errors,
 * impressions and closes onto the inherited notifications.
 */
package com.jh.adapters;

import adconfig.AdPlatformConfig;
import adconfig.BannerConfigRequest;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.jh.utils.AdLogger;
import com.kidoz.sdk.api.ads.banner.BannerAdCallback;
import com.kidoz.sdk.api.ads.banner.KidozBannerView;
import com.kidoz.sdk.api.general.KidozError;

public class KidozBannerAdapter extends BaseBannerAdapter {

    public static final int ADPLAT_ID = 339;
    /**
     * Assigned on each request and destroyed by onFinishClearCache.
     */
    private KidozBannerView mKidozBannerView;

    public KidozBannerAdapter(ViewGroup parentView, Context ctx, BannerConfigRequest adzConfig,
                              AdPlatformConfig adPlatConfig, AdCallbacks.BannerCallbacks adapterListener) {
        super(parentView, ctx, adzConfig, adPlatConfig, adapterListener);
    }

    private void log(String msg) {
        AdLogger.LogDByDebug(adPlatConfig.platId + "------KidOZ Banner " + msg);
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // Setting the field to null after destroy leaves no reference to a torn-down view.
        if (mKidozBannerView != null) {
            mKidozBannerView.destroy();
            mKidozBannerView = null;
        }
    }

    @Override
    public boolean startRequestAd() {
        log(" startRequestAd 广告开始");

        String adIds = adPlatConfig.adIdVals;

        // Two comma-separated values are required. For example, "pub,tok" gives publisher "pub"
        // and token "tok". A single value refuses the request.
        String[] adidvals = adIds.split(",");
        if (adidvals.length < 2) {
            return false;
        } else {
            final String publishId = adidvals[0];
            final String securityToken = adidvals[1];
            log("publishid : " + publishId);

            // Entries from split are never null, so an empty token passes this check and only an
            // empty publisher id is rejected.
            if (TextUtils.isEmpty(publishId) || securityToken == null) {
                return false;
            }

            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return false;
            }

            // While the SDK is not ready, init is started with the whole adIdVals string and false
            // is returned. A later request goes ahead once KidozManager reports that it is
            // initialised.
            if (!KidozManager.getInstance().isInit()) {
                KidozManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
                return false;
            }

            log("start request");
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mKidozBannerView = new KidozBannerView(ctx);
                    // The banner is pinned to the bottom centre.
                    mKidozBannerView.setBannerPosition(KidozBannerView.Position.BOTTOM_CENTER);
                    mKidozBannerView.setKidozBannerListener(new BannerAdCallback() {
                        @Override
                        public void onAdLoaded() {
                            log("onAdLoaded");
                            // Success is reported first, then the view is attached to the parent
                            // and shown.
                            notifyRequestAdSuccess();
                            addAdView(mKidozBannerView);
                            mKidozBannerView.show();
                        }

                        @Override
                        public void onAdFailedToLoad(final KidozError kidozError) {
                            log("onAdFailedToLoad : " + kidozError.toString());
                            // The Kidoz error is only logged. The failure is reported with the
                            // generic text "onError".
                            notifyRequestAdFail("onError");
                        }

                        @Override
                        public void onAdFailedToShow(final KidozError kidozError) {
                            log("onAdFailedToShow " + kidozError.toString());
                            notifyShowAdError(kidozError.getErrorCode(),kidozError.getMessage());
                        }

                        @Override
                        public void onAdShown() {
                            // Only logged. The show is counted at onAdImpression instead.
                            log("onAdShown");
                        }

                        @Override
                        public void onAdImpression() {
                            log("onAdImpression");
                            notifyShowAd();
                        }

                        @Override
                        public void onAdClosed() {
                            log("onAdClosed");
                            notifyCloseAd();
                        }
                    });
                    mKidozBannerView.load();
                }
            });
            // true means the view was queued for loading on the UI thread, not that it has loaded.
            return true;
        }
    }
}
