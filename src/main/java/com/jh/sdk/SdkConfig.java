package com.jh.sdk;

import adconfig.AdConfig;
import adconfig.BannerConfigRequest;
import adconfig.ChildConfig;
import adconfig.InterstitialConfig;
import adconfig.SplashConfig;
import adconfig.VideoConfig;

import gson.config.bean.local.AdzTag;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * The parsed ad config: what ConfigManager writes (app fields, tags, child configs, AdVanta ids)
 * and the zones that AdManagerBase.reSetConfig hands over, looked up by type and slot index.
 */
public class SdkConfig {
    private static SdkConfig instance;

    private SdkConfig() {}

    public static SdkConfig getInstance() {
        if (instance == null) {
            synchronized (SdkConfig.class) {
                if (instance == null) {
                    instance = new SdkConfig();
                }
            }
        }
        return instance;
    }

    public String appId;
    public int adsUpMoreDtl;
    public String cfgVer;
    public String storeUrl;
    public String category;
    public List<AdzTag> adzTag;
    public Map<Integer, AdzTag> adzMap = new HashMap<>();               // rotaId -> tag
    public Map<String, ChildConfig> admobChildConfigs = new HashMap<>(); // virId key -> child
    public Set<String> adVantaSet = new HashSet<>();                    // ids of the 998 family

    private Map<String, AdConfig> adConfigs = new HashMap<>();          // zkey -> zone

    public void setAdVantaSet(HashSet<String> ids) {
        adVantaSet = new HashSet<>(ids);
    }

    public void setAdConfigs(Map<String, AdConfig> configs) {
        adConfigs = configs;
    }

    public AdConfig getSplashConfig(int adzType, int index) {
        return find(adzType, config -> config instanceof SplashConfig && ((SplashConfig) config).hotsplash == index);
    }

    public AdConfig getBannerConfig(int adzType, int index) {
        return find(adzType, config -> config instanceof BannerConfigRequest && ((BannerConfigRequest) config).bannerType == index);
    }

    public AdConfig getIntersConfig(int adzType, int index) {
        return find(adzType, config -> config instanceof InterstitialConfig && ((InterstitialConfig) config).playinters == index);
    }

    public AdConfig getVideoConfig(int adzType, int index) {
        return find(adzType, config -> config instanceof VideoConfig && ((VideoConfig) config).videotype == index);
    }

    public AdConfig getIconConfig(int adzType) {
        return find(adzType, config -> true);
    }

    /** The first zone of that ad type that the slot's rule accepts, or null. */
    private AdConfig find(int adzType, Predicate<AdConfig> slot) {
        if (adConfigs == null) {
            return null;
        }
        for (AdConfig config : adConfigs.values()) {
            if (config.adzType == adzType && slot.test(config)) {
                return config;
            }
        }
        return null;
    }
}
