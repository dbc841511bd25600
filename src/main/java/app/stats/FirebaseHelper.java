/*
 * Forwards analytics events, user properties, remote config, DMA consent and FCM messages to a
 * FirebaseProvider obtained from ProviderRouter. There is no init gate: each call goes straight to
 * the provider when one exists and is silently dropped otherwise. Most methods share the lazily
 * cached provider field. initFcm, receiveRemoteMessage and receiveBundleMessage instead look the
 * provider up on every call and leave the cache untouched. logEvent and reportAdRevenue both
 * funnel into logEventBundle.
 */
package app.stats;

import android.content.Context;
import android.os.Bundle;

import com.common.route.statistic.firebase.FirebaseProvider;

import java.util.Map;

import router.ProviderRouter;

public class FirebaseHelper {

    private static  FirebaseProvider provider;

    private static FirebaseProvider getProvider() {
        if (provider == null) {
            provider = ProviderRouter.getInstance().getProvider(FirebaseProvider.class);
        }
        return provider;
    }

//  ----------------- 上报收益 ---------------------
    public static void reportAdRevenue(float revenueUSD_dbl,int mediatePlatform,String adformat,String unitID,int precisionTye){
        Bundle bundle = new Bundle();
        bundle.putDouble("value", revenueUSD_dbl);
        bundle.putString("ad_platform",String.valueOf(mediatePlatform));
        bundle.putString("ad_source",unitID);
        bundle.putString("ad_format", adformat);
        bundle.putInt("precision_type",precisionTye);
        bundle.putString("currency", "USD");
        // Sent under the fixed event name "ad_revenue" through the same path as other bundle
        // events.
        logEventBundle("ad_revenue", bundle);
    }

    public static void initRemoteConfig() {
        if (getProvider()!=null) getProvider().fireConfigInit();
    }

    public static void init(Context context) {
        if (getProvider()!=null) getProvider().firebaseInit(context);
    }

    public static void initFcm() {
        FirebaseProvider provider =  ProviderRouter.getInstance().getProvider(FirebaseProvider.class);
        if (provider!=null){
            provider.fcmInit();
        }
    }

    public static void setUserProperty(String propertyName, String propertyValue) {
        if (getProvider()!=null) getProvider().setUserProperty(propertyName,propertyValue);
    }

    public static String getRemoteConfigValue(String oneConfig) {
        // Without a provider this yields an empty string rather than null.
        if (getProvider()!=null) return getProvider().getFireConfigValue(oneConfig);
        return "";
    }

    public static void receiveRemoteMessage(Object remoteMessage) {
        FirebaseProvider provider =  ProviderRouter.getInstance().getProvider(FirebaseProvider.class);
        if (provider!=null){
            provider.receiveMessageFromRemoteMessage(remoteMessage);
        }
    }

    public static void logEvent(String event) {
        // An empty Bundle lets a name-only event use the bundle path.
        logEventBundle(event,new Bundle());
    }

    public static void setDmaConsent() {
        if (getProvider()!=null) getProvider().setDMAConsent();
    }

    public static void logEventBundle(String oEvent,Bundle bEvent) {
        if (getProvider()!=null) getProvider().onEventBundle(oEvent,bEvent);
    }

    public static void receiveBundleMessage(Bundle fcmBundle) {

        FirebaseProvider provider =  ProviderRouter.getInstance().getProvider(FirebaseProvider.class);
        // The bundle reaches the provider only when the provider itself accepts it as an FCM
        // bundle; other bundles are ignored.
        if (provider!=null && provider.isValidFCMBundle(fcmBundle)){
            provider.receiveMessageFromBundle(fcmBundle);
        }
    }

    public static void logEventMap(String eventName, Map<String, Object> map) {
        if (getProvider()!=null) getProvider().onEventMap(eventName,map);
    }

}
