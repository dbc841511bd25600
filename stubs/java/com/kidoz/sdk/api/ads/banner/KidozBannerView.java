/*
 * Stand-in for the Kidoz SDK, which no registry serves: its banner view. A load answers on the
 * main thread (it fails before the SDK has started); show() fills the view with a plain coloured
 * strip at the banner position and a close control, then answers shown and impression; the close
 * control removes the banner and answers closed.
 */
package com.kidoz.sdk.api.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kidoz.sdk.api.Kidoz;
import com.kidoz.sdk.api.general.KidozError;

public class KidozBannerView extends FrameLayout {
    public enum Position {
        BOTTOM_CENTER(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        final int gravity;

        Position(int gravity) {
            this.gravity = gravity;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Position position = Position.BOTTOM_CENTER;
    private BannerAdCallback listener;
    private boolean loaded;
    private volatile boolean destroyed;

    public KidozBannerView(Context context) {
        super(context);
    }

    public void setBannerPosition(Position position) {
        this.position = position;
    }

    public void setKidozBannerListener(BannerAdCallback listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                if (!Kidoz.isInitialised()) {
                    listener.onAdFailedToLoad(new KidozError(1, "Kidoz SDK not started"));
                    return;
                }
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public void show() {
        if (!loaded) {
            listener.onAdFailedToShow(new KidozError(2, "no banner loaded"));
            return;
        }
        loaded = false;
        removeAllViews();
        LinearLayout strip = new LinearLayout(getContext());
        strip.setBackgroundColor(Color.rgb(255, 160, 0));
        TextView body = new TextView(getContext());
        body.setText("Kidoz banner");
        body.setContentDescription("ad");
        strip.addView(body);
        TextView close = new TextView(getContext());
        close.setText("X");
        close.setContentDescription("close");
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeAllViews();
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(KidozBannerView.this);
                }
                listener.onAdClosed();
            }
        });
        strip.addView(close);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, position.gravity));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                listener.onAdShown();
                listener.onAdImpression();
            }
        });
    }

    public void destroy() {
        destroyed = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(KidozBannerView.this);
                }
            }
        });
    }
}
