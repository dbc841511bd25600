/*
 * Checks AppInfoHelper's reads of app and device facts against Robolectric shadows. Right before
 * each call, the test sets install time, memory and resolvable intents on the shadow package and
 * activity managers, and attribution text through SharedPreferencesUtil. The second test turns off
 * the helper's private static isGetChannel flag by reflection, so the channel is read again after
 * the package metadata changes; it turns the flag off once more in a finally block. The last test
 * checks the reversed Base64 codec and the URL encoder on fixed strings.
 */
package com.jh.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.common.common.UserApp;
import com.common.common.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AppInfoHelperTest {

    @Test
    public void appInfoComesFromSettingsPackageAndDevice() {
        UserApp app = UserApp.curApp();
        assertEquals("test_channel", AppInfoHelper.getChannel());
        assertFalse(AppInfoHelper.isAmazonChannel());

        // An install time of now must count as a new user. Three days back (3 × 86,400,000 ms)
        // must not, so the cut-off lies within those three days.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .firstInstallTime = new Date().getTime();
        assertTrue(AppInfoHelper.isNewUser());
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .firstInstallTime = new Date().getTime() - 3 * 86400000L;
        assertFalse(AppInfoHelper.isNewUser());

        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4,294,967,296 bytes / 1,048,576 = 4096, so getDevMemory is expected to report total
        // memory in megabytes.
        memory.totalMem = 4294967296L;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        assertEquals(4096, AppInfoHelper.getDevMemory());

        // The helper counts Monday as 1 through Sunday as 7. So a Wednesday (Calendar value 4)
        // must give 3, and a Sunday (1) must give 7.
        int calendarDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK); // Sunday = 1
        assertEquals(calendarDay == Calendar.SUNDAY ? 7 : calendarDay - 1, AppInfoHelper.getDayOfWeek());

        // A reward video position name counts as a video promotion position; a banner name and the
        // empty string do not.
        assertTrue(AppInfoHelper.isVideoPromotionPosition("reward_video_2"));
        assertFalse(AppInfoHelper.isVideoPromotionPosition("BANNER"));
        assertFalse(AppInfoHelper.isVideoPromotionPosition(""));

        // The same map is passed twice, so the second call overwrites utmSourceType. With no
        // attribution message stored it is api_ad_campaign; once a four-part message is saved it
        // becomes advanta_ad_campaign.
        HashMap<String, Object> params = new HashMap<>();
        AppInfoHelper.putApiSourceMessage(params);
        assertEquals("api_ad_campaign", params.get("utmSourceType"));
        SharedPreferencesUtil.getInstance().setString("attribution_source_message", "a|b|c|d");
        AppInfoHelper.putApiSourceMessage(params);
        assertEquals("advanta_ad_campaign", params.get("utmSourceType"));
    }

    @Test
    public void onlineInstallNeedsAnActivityAPlayStoreAndNoAmazonChannel() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A fresh activity has nothing that resolves a Play Store intent, so online install is
        // refused.
        assertFalse(AppInfoHelper.canOnlineInstall(activity, "com.some.game"));

        // Registers the Play Store package as the handler of a view intent for the game's store
        // page. Once the shadow package manager resolves that intent, the same call turns true.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/d?id=com.some.game"));
        store.setPackage("com.android.vending");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.vending";
        info.activityInfo.name = "StoreActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(store, info);
        assertTrue(AppInfoHelper.canOnlineInstall(activity, "com.some.game"));
        // The store is still resolvable, yet the application context and an empty package name
        // both give false. An Activity and a non-empty package are needed as well.
        assertFalse(AppInfoHelper.canOnlineInstall(UserApp.curApp(), "com.some.game"));
        assertFalse(AppInfoHelper.canOnlineInstall(activity, ""));

        // isGetChannel is a private static cache flag. Setting it false makes the next channel
        // read take the changed metadata; the finally sets it false again, so the Amazon channel
        // does not stay cached after this test.
        Field cached = AppInfoHelper.class.getDeclaredField("isGetChannel");
        cached.setAccessible(true);
        UserApp app = UserApp.curApp();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("channel", "google_amazon_1");
        cached.set(null, false);
        try {
            assertTrue(AppInfoHelper.isAmazonChannel());
            assertFalse(AppInfoHelper.canOnlineInstall(activity, "com.some.game"));
        } finally {
            cached.set(null, false);
        }
    }

    @Test
    public void codecRoundTripsAndUrlEncoderEscapes() {
        // "ab" is YWI= in standard Base64, and reversed that reads =IWY.
        assertEquals("=IWY", ReverseBase64Codec.getBase64Encode("ab"));
        String text = "广告 ad|1";
        // The round trip covers non-ASCII text and the pipe sign.
        assertEquals(text, ReverseBase64Codec.getBase64Decode(ReverseBase64Codec.getBase64Encode(text)));
        // A space becomes +, & and = become %26 and %3D, and ü becomes its two UTF-8 bytes,
        // %C3%BC. null encodes to the empty string.
        assertEquals("a+b%26c%3D%C3%BC", UrlEncodeUtil.toURLEncoded("a b&c=ü"));
        assertEquals("", UrlEncodeUtil.toURLEncoded(null));
    }
}
