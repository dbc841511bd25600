package com.common.common;

import android.app.Application;

/**
 * The app's Application and whether it is in the background (no activity started), as UserApp
 * keeps it.
 */
public class UserAppHelper {
    private static volatile boolean background = true;

    public static Application curApp() {
        return UserApp.curApp();
    }

    public static boolean isBackground() {
        return background;
    }

    static void setBackground(boolean isBackground) {
        background = isBackground;
    }
}
