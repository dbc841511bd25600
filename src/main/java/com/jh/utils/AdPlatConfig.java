package com.jh.utils;

import adconfig.AdConfig;

import gson.config.bean.local.VirIds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the child (virtual) ids of the partner platforms of each zone, as the bid entries list them.
 */
public class AdPlatConfig {
    private static AdPlatConfig instance;

    private AdPlatConfig() {}

    public static AdPlatConfig getInstance() {
        if (instance == null) {
            synchronized (AdPlatConfig.class) {
                if (instance == null) {
                    instance = new AdPlatConfig();
                }
            }
        }
        return instance;
    }

    /** zkey -> partner platform family -> its child ids. */
    public final Map<String, Map<Integer, List<VirIds>>> partnerPlats = new HashMap<>();

    /**
     * A later call for the same zone and platform replaces the earlier ids.
     */
    public void addPartnerPlat(List<VirIds> virIds, AdConfig adConfig, int platId) {
        Map<Integer, List<VirIds>> plats = partnerPlats.get(adConfig.adzCode);
        if (plats == null) {
            plats = new HashMap<>();
            partnerPlats.put(adConfig.adzCode, plats);
        }
        plats.put(platId, virIds);
    }
}
