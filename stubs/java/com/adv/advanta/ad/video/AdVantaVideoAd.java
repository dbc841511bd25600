/*
 * Stand-in for the AdVanta ad SDK, which no registry serves: its rewarded video (see AdVantaAd).
 * The video plays for PLAY_MS of main-thread time, then completes; the close control appears
 * only then.
 */
package com.adv.advanta.ad.video;

import android.content.Context;
import android.view.View;

import com.adv.advanta.ad.AdVantaAd;
import com.adv.advanta.listener.AdVantaAdListener;

public class AdVantaVideoAd extends AdVantaAd {
    public static final long PLAY_MS = 5000;

    public AdVantaVideoAd(Context context, String adzCode, int adzType, AdVantaAdListener listener) {
        super(context, adzCode, adzType, listener);
    }

    @Override
    protected void onShown() {
        closeView.setVisibility(View.GONE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener == null || adView == null) {
                    return;
                }
                closeView.setVisibility(View.VISIBLE);
                listener.onAdCompleted();
            }
        }, PLAY_MS);
    }
}
