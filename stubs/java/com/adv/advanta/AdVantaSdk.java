/*
 * Stand-in for the AdVanta ad SDK, which no registry serves: its start. It keeps the app key it is
 * started with and answers on the main thread; ads load only after a successful start.
 */
package com.adv.advanta;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class AdVantaSdk {
    public interface InitListener {
        void onInitSuccess();

        void onInitFail(String msg);
    }

    private static volatile String appKey;

    public static void init(Context context, final String key, final InitListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(key)) {
                    listener.onInitFail("empty app key");
                    return;
                }
                appKey = key;
                listener.onInitSuccess();
            }
        });
    }

    public static boolean isInit() {
        return appKey != null;
    }
}
