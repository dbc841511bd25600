/*
 * Static helpers used when building ad and analytics reports: a cached distribution channel and
 * checks built on it, new-user state, device memory, a Monday-first day of week, video-placement
 * detection, a Play Store install check, URL encoding and an attribution source type. Several of
 * them read app-wide state through UserApp, UserAppHelper or helper singletons rather than
 * arguments, so their results depend on that state being ready when they are called.
 */
package com.jh.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import attribution.AttributionHelper;

import com.common.common.UserApp;
import com.common.common.UserAppHelper;
import com.common.common.utils.ChannelHelper;
import com.common.common.utils.CommonUtil;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.NewUserHelper;
import com.jh.configmanager.ConfigManager;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;

public class AppInfoHelper {
    private static  String channel = "";
    private static volatile boolean isGetChannel = false;

    /**
     * The channel is fetched from ChannelHelper on the first call and cached for the process;
     * later calls return the cached value, even an empty one.
     */
    public static String getChannel() {
        if(!isGetChannel) {
            channel = ChannelHelper.getInstance().getChannel();
            isGetChannel = true;
        }
        return channel;
    }

    public static boolean isNewUser() {
        if(NewUserHelper.getInstance().getNewUserState(UserApp.curApp()) == 1) {
            return true;
        }
        return false;
    }

    public static long getDevMemory() {
        // Integer division by 1048576 (2^20) truncates, e.g. 3221225472 gives 3072.
        return DevicesUtils.getTotalMemory(UserApp.curApp()) / 1048576;
    }

    public static int getDayOfWeek() {
        Calendar calendar = Calendar.getInstance();
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar counts Sunday as 1 through Saturday as 7; this shifts the range so Monday is 1
        // and Sunday is 7, e.g. MONDAY (2) gives 1 and SUNDAY (1) gives 7.
        if(dayOfWeek != 1) {
            dayOfWeek = dayOfWeek - 1;
        } else {
            dayOfWeek = 7;
        }
        return dayOfWeek;
    }

    public static boolean isVideoPromotionPosition(String adzCode) {
        if(TextUtils.isEmpty(adzCode)){
            return false;
        }
        // Only adzCode is upper-cased; ADS_CODE_VIDEO is matched as stored, anywhere inside the
        // code.
        return adzCode.toUpperCase().contains(ConfigManager.ADS_CODE_VIDEO);
    }

    public static boolean isAmazonChannel() {
        if(!TextUtils.isEmpty(getChannel()) && getChannel().contains("google_amazon")) {
            return true;
        }
        return false;
    }

    public static boolean canOnlineInstall(Context mContext, String packageName) {
        // Amazon-channel builds never offer the Play Store overlay install.
        if(isAmazonChannel()) {
            return false;
        }
        // True only for an Activity context, a non-empty package name, and an installed activity
        // that can handle the Play Store intent carrying the overlay extras.
        if(mContext instanceof Activity && !TextUtils.isEmpty(packageName)) {
            Uri uri = Uri.parse("https://play.google.com/d?id=" + packageName);
            Intent store = new Intent(Intent.ACTION_VIEW);
            store.setPackage("com.android.vending");
            store.putExtra("overlay", true);
            store.putExtra("callerId", CommonUtil.getAppPkgName(mContext));
            store.setData(uri);
            if(store.resolveActivity(mContext.getPackageManager()) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param inputText 待转义的文本
     * @return URL转义后的字符串，如果输入的字符串为null，则返回空字符串
     */
    public static String toURLEncoded(String inputText) {
        // An empty string and any encoding failure also yield an empty string.
        if (inputText == null || inputText.equals(""))
            return "";

        try {
            return URLEncoder.encode(new String(inputText.getBytes(), "UTF-8"),
                    "UTF-8");

        } catch (Exception e) {
            return "";
        }
    }

    public static void putApiSourceMessage(HashMap<String, Object> params) {
        Context context = UserAppHelper.curApp();
        // Without an application context the map is left unchanged.
        if(context == null) {
            return;
        }
        String sourceMsg = AttributionHelper.getInstance().getSourceMessage();
        String[] msgSplict = sourceMsg.split("\\|");
        String utmSource = "api_ad_campaign";
        // Four or more "|"-separated fields in the source message select the advanta type, e.g.
        // "a|b|c|d"; fewer fields keep api_ad_campaign.
        if(msgSplict.length >= 4) {
            utmSource = "advanta_ad_campaign";
        }
        params.put("utmSourceType",utmSource);
    }
}
