package com.common.route.statistic.firebase;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

/**
 * Firebase (analytics, remote config, FCM), implemented by the host app's module and found through
 * ProviderRouter.
 */
public interface FirebaseProvider {

    void firebaseInit(Context context);

    void fireConfigInit();

    String getFireConfigValue(String key);

    void fcmInit();

    boolean isValidFCMBundle(Bundle bundle);

    void receiveMessageFromBundle(Bundle bundle);

    void receiveMessageFromRemoteMessage(Object remoteMessage);

    void setUserProperty(String name, String value);

    void setDMAConsent();

    void onEventBundle(String event, Bundle bundle);

    void onEventMap(String event, Map<String, Object> map);
}
