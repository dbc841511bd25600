/*
 * A lazily created singleton that tells callers whether ad requests should be held back because
 * the current app has no network.
 */
package com.jh.utils;

import com.common.common.UserAppHelper;
import com.common.common.net.NetworkStatus;

public class NetworkStateUtils {
    private static volatile NetworkStateUtils instance;

    public static NetworkStateUtils getInstance() {
        if (instance == null) {
            synchronized (NetworkStateUtils.class) {
                if (instance == null) {
                    instance = new NetworkStateUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Requests stop while the device has no network.
     */
    public boolean isStopRequestWithNoNet() {
        // Returns true to mean stop, so the result is the inverse of network availability.
        return !NetworkStatus.getInstance().isNetworkAvailable(UserAppHelper.curApp());
    }
}
