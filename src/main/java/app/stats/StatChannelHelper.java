/*
 * Both report methods log first, then forward to the StatChannelProvider that ProviderRouter
 * supplies, if there is one.
 */
package app.stats;

import android.content.Context;

import com.common.common.utils.LogHelper;
import com.common.route.statistic.channel.StatChannelProvider;

import router.ProviderRouter;

/**
 * 渠道统计的封装，转发给宿主应用提供的渠道统计(StatChannelProvider)，没有时不上报
 */
public class StatChannelHelper {

    private static StatChannelProvider provider;

    /**
     * Caches the provider once found; while none is registered, each call asks ProviderRouter
     * again, so a provider found later is used from then on.
     */
    private static StatChannelProvider getProvider() {
        if (provider == null) {
            provider = ProviderRouter.getInstance().getProvider(StatChannelProvider.class);
        }
        return provider;
    }

    public static void reportOnlineLevel(int level) {
        LogHelper.log("COM-StatChannelHelper", "上报在线时长等级 level:" + level);
        if (getProvider() != null) getProvider().reportOnlineLevel(level);
    }

    public static void reportNextDayStart(Context context) {
        LogHelper.log("COM-StatChannelHelper", "上报留存");
        if (getProvider() != null) getProvider().reportNextDayStart(context);
    }
}
