/*
 * Stand-in for the Kidoz SDK, which no registry serves: its start. It needs a publisher id and a
 * security token and answers on the main thread; banners load only after a successful start.
 */
package com.kidoz.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class Kidoz {
    public interface SDKEventListener {
        void onInitSuccess();

        void onInitError(String error);
    }

    private static volatile boolean initialised;

    public static void initialize(Context context, final String publisherId, final String securityToken,
                                  final SDKEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(publisherId) || TextUtils.isEmpty(securityToken)) {
                    listener.onInitError("publisher id and security token are needed");
                    return;
                }
                initialised = true;
                listener.onInitSuccess();
            }
        });
    }

    public static boolean isInitialised() {
        return initialised;
    }
}
