package com.jh.adapters;

/**
 * What an adapter tells the controller that drives it. Interstitial and banner controllers get the
 * six common calls; video controllers also get start, completion and reward.
 */
public class AdCallbacks {
    public interface InterstitialCallbacks {
        void onReceiveAdSuccess(BaseAdsAdapter adapter);

        void onReceiveAdFailed(BaseAdsAdapter adapter, String error);

        void onShowAd(BaseAdsAdapter adapter);

        void onShowAdError(BaseAdsAdapter adapter, String error);

        void onClickAd(BaseAdsAdapter adapter);

        void onCloseAd(BaseAdsAdapter adapter);
    }

    public interface BannerCallbacks extends InterstitialCallbacks {}

    public interface VideoCallbacks extends InterstitialCallbacks {
        void onVideoStarted(BaseAdsAdapter adapter);

        void onVideoCompleted(BaseAdsAdapter adapter);

        void onVideoRewarded(BaseAdsAdapter adapter, String reward);
    }
}
