package com.jh.adapters;

import com.common.common.UserAppHelper;
import com.common.common.net.NetworkStatus;

import java.util.HashMap;

/**
 * The app's runtime state that goes with every ad new event.
 */
public class TrackerHub {

    public static class AdsRuntimeInfo {
        private static AdsRuntimeInfo instance;

        public static synchronized AdsRuntimeInfo getInstance() {
            if (instance == null) {
                instance = new AdsRuntimeInfo();
            }
            return instance;
        }

        /**
         * app_state is "background" or "foreground"; network is 1 with a connection, else 0.
         */
        public HashMap<String, Object> getRuntimeParams() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("app_state", UserAppHelper.isBackground() ? "background" : "foreground");
            params.put("network", NetworkStatus.getInstance().isNetworkAvailable(UserAppHelper.curApp()) ? 1 : 0);
            return params;
        }

        /**
         * Request failures are only worth an event while the user has the app in front; in the
         * background the SDK's loads fail for reasons of the system.
         */
        public boolean canReportRequestFail() {
            return !UserAppHelper.isBackground();
        }
    }
}
