/*
 * Stand-in for the API ad SDK (com.self.api), which no registry serves: the video view's listener.
 */
package com.self.api.utils;

import android.view.View;

public interface ApiVideoListener {
    void onClicked(View adView);

    void onClosedAd(View adView);

    void onCompleted(View adView);

    void onDisplayed(View adView);

    void onRecieveFailed(View adView, String error);

    void onRecieveSuccess(View adView, String creativeId);

    void onSpreadPrepareClosed();
}
