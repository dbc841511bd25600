/*
 * Static pass-through from the game to the FeedAdsManager singleton for preparing and querying
 * feed ad slots and the game-over big ads. Each method forwards its arguments unchanged and
 * returns the manager's result where it has one, and only the two big-ad methods log.
 */
package com.common.game.feed;

import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.common.common.UserApp;

import feedads.FeedAdsManager;

@Keep
public class FeedAdsGameHelper {

    /**
     * @description 先行初始化广告位
     **/
    public static void initFeedAdsStatic(int adtype, int count) {
        FeedAdsManager.getInstance().initFeedAdsStatic(adtype,count);
    }

    /**
     * @description 查询是否可以加载广告数据
     **/
    public static int canLoadAdsDataStatic(int adtype, int count) {
        return FeedAdsManager.getInstance().canLoadAdsDataStatic(adtype,count);
    }

    public static void removeAdsStatic(int type, int count, ViewGroup viewGroup) {
        // The ViewGroup is handed over as is; this class does not touch its children.
        FeedAdsManager.getInstance().removeAdsStatic(type,count,viewGroup);
    }

    /**
     * 初始化大图广告位
     **/
    public static void initGameOverBigAdsStatic() {
        UserApp.LogD("Feed","initGameOverBigAdsStatic 初始化豆腐块广告位、大图广告位");
        FeedAdsManager.getInstance().initGameOverBigAdsStatic();
    }

    /**
     * @description 请求展示所需的数据(大图)
     **/
    public static void requestGameOverBigAdsStatic() {
        UserApp.LogD("Feed","requestBigAdsStatic 初始化豆腐块广告位、大图广告位");
        FeedAdsManager.getInstance().requestGameOverBigAdsStatic();
    }

}
