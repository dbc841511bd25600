/*
 * Stand-in for the AdVanta ad SDK, which no registry serves: its interstitial ad (see AdVantaAd).
 */
package com.adv.advanta.ad.interstitial;

import android.content.Context;

import com.adv.advanta.ad.AdVantaAd;
import com.adv.advanta.listener.AdVantaAdListener;

public class AdVantaIntAd extends AdVantaAd {
    public AdVantaIntAd(Context context, String adzCode, int adzType, AdVantaAdListener listener) {
        super(context, adzCode, adzType, listener);
    }
}
