/*
 * Checks ConfigManager's parsing of ad config JSON into zone objects, both with the config
 * loadConfig reads for the application and with inline JSON strings. The first test reads zones,
 * child configs and platform registries from loadConfig's result and from the singletons it fills:
 * SdkConfig, AdPlatConfig and AdsApp. The second hands the zones to UnionAdsManager.reSetConfig
 * and looks zones up by slot. The rest cover platform ordering and the ensure split, the virId key
 * rules, and null results for bad input.
 */
package com.jh.configmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jh.adapters.AdsApp;
import com.jh.manager.UnionAdsManager;
import com.jh.sdk.SdkConfig;
import com.jh.utils.AdPlatConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import adconfig.AdConfig;
import adconfig.AdPlatformConfig;
import adconfig.BannerConfigRequest;
import adconfig.InterstitialConfig;
import adconfig.SplashConfig;
import adconfig.VideoConfig;
import gson.config.bean.local.VirIds;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
    private final ConfigManager cm = ConfigManager.getInstance();

    /**
     * Keeps only platform ids, in list order, so the assertions check order as well as membership.
     */
    private static List<Integer> platIds(List<AdPlatformConfig> plats) {
        List<Integer> ids = new ArrayList<>();
        for (AdPlatformConfig plat : plats) {
            ids.add(plat.platId);
        }
        return ids;
    }

    /**
     * Builds VirIds through Gson from JSON, as the parser would; a null virId becomes a JSON null,
     * which Gson leaves as a null field.
     */
    private static VirIds virId(String virId, int platformId) {
        JsonObject json = new JsonObject();
        json.addProperty("virId", virId);
        json.addProperty("platformId", platformId);
        return new Gson().fromJson(json, VirIds.class);
    }

    @Test
    public void loadConfigBuildsZonesChildConfigsAndPlatformRegistry() {
        // loadConfig returns zones keyed by zkey and also fills SdkConfig, AdPlatConfig and
        // AdsApp, which the rest of this test reads.
        Map<String, AdConfig> zones = cm.loadConfig(RuntimeEnvironment.getApplication());

        // The _A test zone is kept apart from the returned zones.
        assertEquals(new HashSet<>(Arrays.asList("BANNER", "INTERSTITAL", "INTERSTITAL5", "VIDEO", "SPLASH")),
                zones.keySet());
        assertEquals(0, ((BannerConfigRequest) zones.get("BANNER")).bannerType);
        assertEquals(0, ((InterstitialConfig) zones.get("INTERSTITAL")).playinters);
        assertEquals(3, ((InterstitialConfig) zones.get("INTERSTITAL5")).playinters);
        assertEquals(0, ((SplashConfig) zones.get("SPLASH")).hotsplash);
        VideoConfig video = (VideoConfig) zones.get("VIDEO");
        assertEquals(4, video.adzType);
        assertEquals(Arrays.asList(998, 52101), platIds(video.adPlatDistribConfigs));
        assertEquals(Collections.singletonList(52801), platIds(video.outAdPlatDistribConfigs));
        assertEquals(2, video.bidPlatVirIds.size());

        SdkConfig sdk = SdkConfig.getInstance();
        assertEquals("app_test_1001", sdk.appId);
        assertEquals(2, sdk.adzTag.size());
        assertEquals(Collections.singleton(301), sdk.adzMap.keySet());
        assertTrue(sdk.adVantaSet.containsAll(Arrays.asList("adv_inter", "adv_inter5", "adv_video", "adv_splash")));

        // Zone children have parent 0 (union type 0), platform children their platform, 859 bids 859.
        assertEquals(0, sdk.admobChildConfigs.get("banner_child").pPlatId);
        assertEquals("BANNER", sdk.admobChildConfigs.get("banner_child").adzCode);
        assertEquals(998, sdk.admobChildConfigs.get("adv_child").pPlatId);
        assertEquals(859, sdk.admobChildConfigs.get("bid_child").pPlatId);
        assertFalse(sdk.admobChildConfigs.containsKey("test_child"));
        assertEquals("INTERSTITAL_A", cm.testAChildConfigs.get("test_child").adzCode);
        // partnerPlats is keyed by zone code, then by platform id, and holds one entry for 647
        // under VIDEO.
        assertEquals(1, AdPlatConfig.getInstance().partnerPlats.get("VIDEO").get(647).size());

        // getAllApps gives the app object for a platform id, and getAppsMap maps that object to
        // its app value, so 339 resolves to "pub,token".
        Map<AdsApp, String> apps = AdsApp.getInstance().getAppsMap();
        Map<Integer, AdsApp> all = AdsApp.getInstance().getAllApps();
        assertEquals("pub,token", apps.get(all.get(339)));
        assertTrue(apps.containsKey(all.get(998)));
        assertTrue(apps.containsKey(all.get(521)));
    }

    @Test
    public void sdkConfigFindsZonesBySlotAfterReSetConfig() {
        // Zones are handed to reSetConfig first and then looked up through SdkConfig by type and
        // sub-type.
        UnionAdsManager.getInstance().reSetConfig(cm.loadConfig(RuntimeEnvironment.getApplication()));
        SdkConfig sdk = SdkConfig.getInstance();

        assertEquals("INTERSTITAL5", sdk.getIntersConfig(1, 3).adzCode);
        assertEquals("INTERSTITAL", sdk.getIntersConfig(1, 0).adzCode);
        // A slot with no zone gives null rather than another zone's config: interstitial sub-type
        // 2 and, below, icon type 7.
        assertNull(sdk.getIntersConfig(1, 2));
        assertEquals("VIDEO", sdk.getVideoConfig(4, 0).adzCode);
        assertEquals("SPLASH", sdk.getSplashConfig(2, 0).adzCode);
        assertNull(sdk.getIconConfig(7));
    }

    @Test
    public void platformsAreOrderedByPriorityAndSplitByEnsure() {
        // The platforms are listed out of order; the expected main list puts 102 (priority 2)
        // before 103 (priority 3), so lower priority values come first, and 101 with ensure 1 is
        // the only out-list entry.
        Map<String, AdConfig> zones = cm.jsonBeanToConfig("{\"appId\":\"a1\",\"adzs\":[{\"zoneType\":3,\"zkey\":\"NATIVE\","
                + "\"idsInfo\":[{\"platformId\":103,\"priority\":3},{\"platformId\":101,\"priority\":1,\"ensure\":1},"
                + "{\"platformId\":100,\"priority\":0},{\"platformId\":102,\"priority\":2},"
                + "{\"platformId\":104,\"priority\":2,\"ensure\":2}]}]}");
        AdConfig zone = zones.get("NATIVE");

        // Priority 0 is never reached; ensure 2 is in neither list.
        assertEquals(Arrays.asList(102, 103), platIds(zone.adPlatDistribConfigs));
        assertEquals(Collections.singletonList(101), platIds(zone.outAdPlatDistribConfigs));
    }

    @Test
    public void virIdKeyFollowsTheLocationIdRules() {
        AdConfig inters = new AdConfig();
        inters.adzType = 1;

        // Rules these asserts show for type 1 and platform 998: with three parts the third is the
        // key unless it is 1, in which case the first is, and a first part with the prefix used in
        // the third case is kept as the key.
        assertEquals("c", cm.getVirIdKey(virId("a,b,c", 998), inters));
        assertEquals("a", cm.getVirIdKey(virId("a,b,1", 998), inters));
        assertEquals("applovin_x", cm.getVirIdKey(virId("applovin_x,b,c", 998), inters));
        assertEquals("a", cm.getVirIdKey(virId("a,", 998), inters));
        // A lone comma gives the empty string, while a null virId gives null.
        assertEquals("", cm.getVirIdKey(virId(",", 998), inters));
        assertNull(cm.getVirIdKey(virId(null, 998), inters));
        // 807 / 881 / 144 families keep the first two parts, spaces removed; fewer parts give null.
        assertEquals("p,q", cm.getVirIdKey(virId("p, q,r", 80712), inters));
        assertNull(cm.getVirIdKey(virId("p", 881), inters));
        // 647-like families get the ad type appended.
        assertEquals("abc1", cm.getVirIdKey(virId("a b c", 64701), inters));
    }

    @Test
    public void invalidJsonOrMissingAppIdGivesNull() {
        // Truncated JSON, JSON without appId and an empty string all give null, so callers must
        // check for null before using the map.
        assertNull(cm.jsonBeanToConfig("{\"appId\": "));
        assertNull(cm.jsonBeanToConfig("{\"adzs\": []}"));
        assertNull(cm.jsonBeanToConfig(""));
    }
}
