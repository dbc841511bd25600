/*
 * Decides whether today is the install day by comparing the first-install time and now as local
 * calendar dates, through a lazily created singleton.
 */
package com.common.common.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A user is new (state 1) on the local day the app was first installed, otherwise 0.
 */
public class NewUserHelper {
    private static volatile NewUserHelper instance;

    public static NewUserHelper getInstance() {
        if (instance == null) {
            synchronized (NewUserHelper.class) {
                if (instance == null) {
                    instance = new NewUserHelper();
                }
            }
        }
        return instance;
    }

    public int getNewUserState(Context context) {
        try {
            long firstInstall = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            // Formatting both as yyyy-MM-dd compares days, not 24-hour spans. An install at 23:50
            // gives state 0 ten minutes later.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            if (df.format(new Date(firstInstall)).equals(df.format(new Date()))) {
                return 1;
            }
        } catch (Exception e) {
            LogUtil.log("NewUserHelper", "getNewUserState error: " + e);
        }
        return 0;
    }
}
