/*
 * Stand-in for the AdVanta ad SDK, which no registry serves: what its interstitial and video ads
 * share. A load answers on the main thread (the creative ids name the requested ad id and a load
 * number); a show puts a plain full-screen view on the activity: tapping the ad is a click, the
 * close control closes it. The price stays 0: nothing here sets one.
 */
package com.adv.advanta.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.adv.advanta.AdVantaSdk;
import com.adv.advanta.listener.AdVantaAdListener;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class AdVantaAd {
    private static final AtomicInteger loads = new AtomicInteger();

    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected final Context context;
    protected final String adzCode;
    protected final int adzType;
    protected AdVantaAdListener listener;
    private boolean loaded;
    private double price;
    protected FrameLayout adView;
    protected TextView closeView;

    protected AdVantaAd(Context context, String adzCode, int adzType, AdVantaAdListener listener) {
        this.context = context;
        this.adzCode = adzCode;
        this.adzType = adzType;
        this.listener = listener;
    }

    public boolean isLoad() {
        return loaded;
    }

    public double getAdPrice() {
        return price;
    }

    public void load(final String adId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!AdVantaSdk.isInit()) {
                    listener.onAdLoadFailure("AdVanta SDK not started");
                    return;
                }
                if (TextUtils.isEmpty(adId)) {
                    listener.onAdLoadFailure("empty ad id");
                    return;
                }
                loaded = true;
                listener.onAdCreativeId(adId + "-" + loads.incrementAndGet(), adId);
                listener.onAdLoadSuccess();
            }
        });
    }

    public void show(Activity activity) {
        if (!loaded) {
            listener.onAdShowFailure("no ad loaded");
            return;
        }
        loaded = false;
        adView = new FrameLayout(activity);
        adView.setBackgroundColor(Color.DKGRAY);
        TextView body = new TextView(activity);
        body.setText("AdVanta " + adzCode);
        body.setTextColor(Color.WHITE);
        body.setGravity(Gravity.CENTER);
        body.setContentDescription("ad");
        body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        adView.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        closeView = new TextView(activity);
        closeView.setText("X");
        closeView.setTextColor(Color.WHITE);
        closeView.setContentDescription("close");
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeAdView();
                listener.onAdClose();
            }
        });
        adView.addView(closeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        activity.addContentView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        onShown();
        listener.onAdShow(false, "");
    }

    /** Called when the ad view is on screen, before the listener hears of it. */
    protected void onShown() {
    }

    private void removeAdView() {
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        loaded = false;
        listener = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                removeAdView();
            }
        });
    }
}
