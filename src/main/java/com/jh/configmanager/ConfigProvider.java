/*
 * Reads the ad config text that the host app bundles as an asset, or returns null when it can't be
 * read. A single shared instance is made on first use, with the lock taken only while none exists
 * yet.
 */
package com.jh.configmanager;

import android.content.Context;

import com.jh.utils.AdLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the ad config that the host app bundles as the asset "ad_config.json".
 */
public class ConfigProvider {
    /**
     * Used both to open the asset and in the log message when it can't be read.
     */
    private static final String CONFIG_ASSET = "ad_config.json";

    private static ConfigProvider instance;

    private ConfigProvider() {}

    public static ConfigProvider getInstance() {
        if (instance == null) {
            synchronized (ConfigProvider.class) {
                if (instance == null) {
                    instance = new ConfigProvider();
                }
            }
        }
        return instance;
    }

    /**
     * The asset's text, or null when the app has no readable ad config.
     */
    public String getConfigContant(Context context) {
        InputStream in = null;
        try {
            in = context.getAssets().open(CONFIG_ASSET);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Reads in 4 KB steps until the stream ends, so a 10,000-byte asset takes three reads:
            // 4096, 4096 and 1808 bytes.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // Decodes only after all bytes are gathered, so a multibyte UTF-8 character split
            // across two reads still comes out whole.
            return out.toString("UTF-8");
        } catch (IOException e) {
            AdLogger.LogDForConfig("getConfigContant no " + CONFIG_ASSET + " : " + e.getMessage());
            return null;
        } finally {
            // Closes the stream whether the read worked or failed; an error on close is swallowed
            // so it can't replace the text already being returned.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
