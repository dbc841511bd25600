/*
 * Stand-in for the Kidoz SDK, which no registry serves: the banner's listener.
 */
package com.kidoz.sdk.api.ads.banner;

import com.kidoz.sdk.api.general.KidozError;

public interface BannerAdCallback {
    void onAdLoaded();

    void onAdFailedToLoad(KidozError error);

    void onAdFailedToShow(KidozError error);

    void onAdShown();

    void onAdImpression();

    void onAdClosed();
}
