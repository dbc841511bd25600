/*
 * Reads the host app's manifest meta-data Bundle on every call and answers typed lookups from it,
 * falling back to the caller's default when the key or the Bundle is missing.
 */
package com.common.common;

import android.content.pm.PackageManager;
import android.os.Bundle;

/** The SDK's settings: the host app's manifest meta-data. */
public class ConfigHelper {

    public static boolean getBoolean(String key, boolean def) {
        Bundle settings = settings();
        return settings != null ? settings.getBoolean(key, def) : def;
    }

    public static String getString(String key, String def) {
        Bundle settings = settings();
        // get returns the raw value, so a number or boolean written in the manifest still comes
        // back as text.
        Object value = settings != null ? settings.get(key) : null;
        return value != null ? String.valueOf(value) : def;
    }

    private static Bundle settings() {
        try {
            return UserApp.curApp().getPackageManager()
                    .getApplicationInfo(UserApp.curApp().getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // With no Bundle, both getters return their default.
            return null;
        }
    }
}
