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

/**
 * The parsed ad config: what ConfigManager writes (app fields, tags, child configs, AdVanta ids)
 * and the zones its parse hands over, looked up by type and slot index.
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
        return find(adzType, SplashConfig.class, index);
    }

    public AdConfig getBannerConfig(int adzType, int index) {
        return find(adzType, BannerConfigRequest.class, index);
    }

    public AdConfig getIntersConfig(int adzType, int index) {
        return find(adzType, InterstitialConfig.class, index);
    }

    public AdConfig getVideoConfig(int adzType, int index) {
        return find(adzType, VideoConfig.class, index);
    }

    /** The icon and native zones have one slot each. */
    public AdConfig getIconConfig(int adzType) {
        return find(adzType, AdConfig.class, 0);
    }

    /** The first zone of that ad type, of that class, whose slot index matches, or null. */
    private AdConfig find(int adzType, Class<? extends AdConfig> type, int index) {
        if (adConfigs == null) {
            return null;
        }
        for (AdConfig config : adConfigs.values()) {
            if (config.adzType == adzType && type.isInstance(config) && slotIndex(config) == index) {
                return config;
            }
        }
        return null;
    }

    private static int slotIndex(AdConfig config) {
        if (config instanceof SplashConfig) {
            return ((SplashConfig) config).hotsplash;
        }
        if (config instanceof BannerConfigRequest) {
            return ((BannerConfigRequest) config).bannerType;
        }
        if (config instanceof InterstitialConfig) {
            return ((InterstitialConfig) config).playinters;
        }
        if (config instanceof VideoConfig) {
            return ((VideoConfig) config).videotype;
        }
        return 0;
    }
}
