package com.common.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/** The screen state of a context: whether its window shows the status bar (not full screen). */
public class ScreenUtils {
    public final boolean hasStatusBar;

    private ScreenUtils(boolean hasStatusBar) {
        this.hasStatusBar = hasStatusBar;
    }

    public static ScreenUtils get(Context context) {
        boolean fullScreen = context instanceof Activity
                && (((Activity) context).getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        return new ScreenUtils(!fullScreen);
    }
}
