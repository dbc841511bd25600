package com.jh.adapters;

/**
 * Names of the ad events that BaseAdsAdapter sends as new events (StatisticHelper.trackEventWithAttribute).
 */
public class AdStatistics {
    public static class StatisticsUpType {
        /**
         * Indexed by the type BaseAdsAdapter passes: 0 request, 1 fill, 2 show, 3 click, 4 close,
         * 5 video complete, 6 request fail, 7 show fail.
         */
        public static final String[] UPTYPE_NEW = {
                "dbt_ad_request",
                "dbt_ad_fill",
                "dbt_ad_show",
                "dbt_ad_click",
                "dbt_ad_close",
                "dbt_ad_video_complete",
                "dbt_ad_request_fail",
                "dbt_ad_show_fail"
        };
    }
}
