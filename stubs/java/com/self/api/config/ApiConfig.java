/*
 * Stand-in for the API ad SDK (com.self.api), which no registry serves: its start. The SDK starts
 * once per process; the API video of api id 21 loads only after it.
 */
package com.self.api.config;

import android.content.Context;

public class ApiConfig {
    private static ApiConfig instance;
    private volatile Context appContext;

    public static synchronized ApiConfig getInstance() {
        if (instance == null) {
            instance = new ApiConfig();
        }
        return instance;
    }

    public synchronized void initSDK(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
    }

    public boolean isInit() {
        return appContext != null;
    }
}
