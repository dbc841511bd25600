/*
 * Stand-in for the API ad SDK (com.self.api), which no registry serves: its rewarded video view.
 * A load answers on the main thread (api id 21 needs ApiConfig started; the creative id names the
 * app id, placement and load number). show() puts the view full screen on the activity (the
 * context): tapping it is a click; the video plays PLAY_MS of main-thread time (paused with
 * onPause), completes, and shows a close control that closes it.
 */
package com.self.api.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.self.api.config.ApiConfig;
import com.self.api.utils.ApiVideoListener;

import java.util.concurrent.atomic.AtomicInteger;

public class ApiVideoView extends FrameLayout {
    public static final long PLAY_MS = 5000;
    private static final AtomicInteger loads = new AtomicInteger();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int apiId;
    private final String appId;
    private final String pid;
    private final ApiVideoListener listener;
    private boolean loaded;
    private TextView closeView;
    private long remainingMs;
    private long playStartedAt;
    private boolean playing;

    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            playing = false;
            remainingMs = 0;
            closeView.setVisibility(VISIBLE);
            listener.onCompleted(ApiVideoView.this);
        }
    };

    public ApiVideoView(Context context, int apiId, String appId, String pid, ApiVideoListener listener) {
        super(context);
        this.apiId = apiId;
        this.appId = appId;
        this.pid = pid;
        this.listener = listener;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (apiId == 21 && !ApiConfig.getInstance().isInit()) {
                    listener.onRecieveFailed(ApiVideoView.this, "api SDK not started");
                    return;
                }
                if (TextUtils.isEmpty(pid)) {
                    listener.onRecieveFailed(ApiVideoView.this, "empty placement id");
                    return;
                }
                loaded = true;
                listener.onRecieveSuccess(ApiVideoView.this, appId + "_" + pid + "_" + loads.incrementAndGet());
            }
        });
    }

    public void show() {
        if (!loaded) {
            listener.onRecieveFailed(this, "no video loaded");
            return;
        }
        loaded = false;
        removeAllViews();
        setBackgroundColor(Color.BLACK);
        TextView body = new TextView(getContext());
        body.setText("API video " + pid);
        body.setTextColor(Color.WHITE);
        body.setGravity(Gravity.CENTER);
        body.setContentDescription("ad");
        body.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClicked(ApiVideoView.this);
            }
        });
        addView(body, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        closeView = new TextView(getContext());
        closeView.setText("X");
        closeView.setTextColor(Color.WHITE);
        closeView.setContentDescription("close");
        closeView.setVisibility(GONE);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(ApiVideoView.this);
                }
                listener.onClosedAd(ApiVideoView.this);
            }
        });
        addView(closeView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        ((Activity) getContext()).addContentView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onDisplayed(this);
        remainingMs = PLAY_MS;
        play();
    }

    private void play() {
        playing = true;
        playStartedAt = SystemClock.uptimeMillis();
        handler.postDelayed(complete, remainingMs);
    }

    public void onPause() {
        if (playing) {
            handler.removeCallbacks(complete);
            remainingMs -= SystemClock.uptimeMillis() - playStartedAt;
            playing = false;
        }
    }

    public void onResume() {
        if (!playing && remainingMs > 0) {
            play();
        }
    }
}
