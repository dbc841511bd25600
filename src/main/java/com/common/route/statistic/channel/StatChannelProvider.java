package com.common.route.statistic.channel;

import android.content.Context;

/**
 * The statistics of the app's channel (store), implemented by the host app's module and found
 * through ProviderRouter.
 */
public interface StatChannelProvider {

    void reportOnlineLevel(int level);

    void reportNextDayStart(Context context);
}
