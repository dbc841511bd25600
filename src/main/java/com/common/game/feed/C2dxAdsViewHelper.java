/*
 * Static bridge for feed ads, called from the game side. Each static method logs the call,
 * forwards its arguments unchanged to the FeedAdsManager singleton, and returns the manager's
 * result where there is one. The lazily created instance serves only init, which hands the host
 * activity and the container layout to the manager. @Keep stops code shrinking from removing or
 * renaming these members, so they can still be looked up by name.
 */
package com.common.game.feed;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import com.common.common.UserApp;

import feedads.FeedAdsManager;

@Keep
public class C2dxAdsViewHelper {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile C2dxAdsViewHelper instance;
    private static final String TAG = "Feed-C2dxAdsViewHelper";

    public C2dxAdsViewHelper() {

    }

    public static C2dxAdsViewHelper getInstance() {
        // The unsynchronized first check skips the lock once the instance exists; the second check
        // inside the lock stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (C2dxAdsViewHelper.class) {
                if (instance == null) {
                    instance = new C2dxAdsViewHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The only instance method; the other entry points are static and reach the manager directly,
     * not through this object.
     */
    public void init(Activity activity, FrameLayout frameLayout) {
        UserApp.LogD(TAG," init");
        FeedAdsManager.getInstance().init(activity, frameLayout);
    }

    /**
     * @description 创建广告位
     **/
    public static int createAdsWidget() {
        UserApp.LogD(TAG,"游戏调用：createAdsWidget");
        // Returns the int the manager produces; this class keeps no record of it.
        return FeedAdsManager.getInstance().createAdsWidget();
    }

    /**
     * @description 展示不确定个数的广告位
     **/
    public static void showAds(int adid, int adtype, int count) {
        UserApp.LogD(TAG,"游戏调用：showAds");
        FeedAdsManager.getInstance().showAds(adid,adtype,count);
    }

    /**
     * @description 隐藏不确定个数的广告位
     **/
    public static void removeAdsWidget(int adid) {
        UserApp.LogD(TAG,"游戏调用：showAds");
        FeedAdsManager.getInstance().removeAdsWidget(adid);
    }

    /**
     * @description 加载不确定数目的广告信息
     **/
    public static boolean loadAds(int adid, int adtype, int callback) {
        UserApp.LogD(TAG,"游戏调用：loadAds");
        return FeedAdsManager.getInstance().loadAds(adid,adtype,callback);
    }

    /**
     * @description 设置一个确定的广告位显示的位置和大小
     **/
    public static void setAdsWidgetRect(int adid, int width, int height, int left, int top) {
        UserApp.LogD(TAG,"游戏调用：setAdsWidgetRect");
        FeedAdsManager.getInstance().setAdsWidgetRect(adid,width,height,left,top);
    }

    /**
     * @description 设置一个确定的广告位显示的位置和大小
     **/
    public static void setAdsWidgetRectNew(int adid, String adName, int width, int height, int left, int top) {
        UserApp.LogD(TAG,"游戏调用：setAdsWidgetRectNew");
        FeedAdsManager.getInstance().setAdsWidgetRectNew(adid,adName,width,height,left,top);
    }

    /**
     * @description 加载确定数目的广告信息
     **/
    public static int loadAdsNew(int adtype, int aduid, int callback) {
        UserApp.LogD(TAG,"游戏调用：loadAdsNew");
        return FeedAdsManager.getInstance().loadAdsNew(adtype,aduid,callback);
    }

    /**
     * Implemented in native code through JNI; calling it before the native library that defines it
     * is loaded throws UnsatisfiedLinkError.
     */
    public native static void nativeExecuteLoadAdsCallback(int callback, boolean status);

    /**
     * @description 设置广告可见与不可见
     **/
    public static void setAdsVisible(int adid, boolean isVisible) {
        UserApp.LogD(TAG,"游戏调用：setAdsVisible");
        FeedAdsManager.getInstance().setAdsVisible(adid,isVisible);
    }

    /**
     * @description 设置确定广告可见与不可见
     **/
    public static void setAdsVisibleStatic(int adid, boolean isVisible) {
        UserApp.LogD(TAG,"游戏调用 setAdsVisibleStatic");
        FeedAdsManager.getInstance().setAdsVisibleStatic(adid,isVisible);
    }

    /**
     * @description 展示大图广告位接口
     **/
    public static int showAdsStatic(int adid, int adtype, int[] width, int[] height, int[] x, int[] y, int[] refresh, int[] rderect) {
        UserApp.LogD(TAG,"游戏调用 showAdsStatic");
        // The arrays are passed by reference, so any writes the manager makes to them are visible
        // to the caller.
        return FeedAdsManager.getInstance().showAdsStatic(adid,adtype,width,height,x,y,refresh,rderect);
    }

    /**
     * @description 游戏主动调用接口，用于获取广告位加载完成后的状态
     **/
    public static int getAdsStatusStatic(int adid, int adtype) {
        UserApp.LogD(TAG,"游戏调用 getAdsStatusStatic");
        return FeedAdsManager.getInstance().getAdsStatusStatic(adid,adtype);
    }

    /**
     * @description 删除广告位，游戏主动调用接口
     **/
    public static void removeAdsWidgetStatic(int adid) {
        UserApp.LogD(TAG,"游戏调用 removeAdsWidgetStatic");
        FeedAdsManager.getInstance().removeAdsWidgetStatic(adid);
    }

    /**
     * @description 给大图广告设置颜色
     **/
    public static void setBigAdsViewColor(int adid, String rect_color_id, int bg_color, int border_color, int bold_bg_color) {
        UserApp.LogD(TAG,"游戏调用：setBigAdsViewColor");
        // rect_color_id is passed as a String while the three colors are ints, and all are
        // forwarded unchanged.
        FeedAdsManager.getInstance().setBigAdsViewColor(adid,rect_color_id,bg_color,border_color,bold_bg_color);
    }
}
