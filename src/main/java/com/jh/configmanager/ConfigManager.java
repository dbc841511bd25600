/*
 * Turns a JSON ad configuration into one AdConfig per ad zone and fills the shared lookup maps
 * that the ad slots use later. loadConfig reads the raw text from ConfigProvider and passes it to
 * jsonBeanToConfig. For each zone, jsonBeanToConfig builds a typed config, orders the platform
 * entries by priority, splits them into regular and ensure lists, and builds bid entries. It also
 * makes ChildConfig records through getVirIdKey (which relies on getLocationId) and
 * createChildConfig. Once the app id passes its check, each call clears and refills the SdkConfig
 * singleton maps and this instance's two test maps, so the newest parsed config replaces the old
 * one.
 */
package com.jh.configmanager;

import adconfig.AdConfig;
import adconfig.AdPlatformConfig;
import adconfig.BannerConfigRequest;
import adconfig.BidPlatformConfig;
import adconfig.ChildConfig;
import adconfig.IconConfig;
import adconfig.InterstitialConfig;
import adconfig.SplashConfig;
import adconfig.VideoConfig;

import android.content.Context;
import android.text.TextUtils;

import com.common.common.utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.jh.adapters.AdsApp;
import com.jh.sdk.SdkConfig;
import com.jh.utils.AdLogger;
import com.jh.utils.AdPlatConfig;

import gson.config.bean.local.AdzConfig;
import gson.config.bean.local.Adzs;
import gson.config.bean.local.BidIdsInfo;
import gson.config.bean.local.IdsInfo;
import gson.config.bean.local.VirIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 配置管理
 */
public class ConfigManager {
    /**
     * Lazily created single instance that getInstance returns.
     */
    private static ConfigManager instance;

    private ConfigManager() {}

    /**
     * Double-checked creation: the outer check skips the lock once the instance exists, and the
     * inner check under the lock stops two racing threads from each building their own instance.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }

        return instance;
    }

    /**
     * Zone-type codes matched against Adzs.getZoneType in jsonBeanToConfig; any other value, such
     * as 5 or 6, gets a plain AdConfig.
     */
    public final static int ADS_TYPE_BANNER = 0;    // 广告类型： banner
    public final static int ADS_TYPE_INTERS = 1;    // 广告类型： 插屏
    public final static int ADS_TYPE_SPLASH = 2;    // 广告类型： 开屏
    public final static int ADS_TYPE_NATIVE = 3;    // 广告类型： 原生
    public final static int ADS_TYPE_VIDEO = 4;     // 广告类型： 激励视频
    public final static int ADS_TYPE_ICON = 7;    // 广告类型： icon


    public static String ADS_CODE_VIDEO = "VIDEO";


    private final static String CHANL_TESTB = "_testb";
    private final static String CHANL_TESTA = "_testa";
    /**
     * Zone keys containing these suffixes are test variants. Their child configs go to
     * testAChildConfigs or testZChildConfigs and their AdConfig goes to the local testConfigs map,
     * never to the global maps. The check is contains, not endsWith, so the suffix matches
     * anywhere in the key.
     */
    private final static String TEST_A = "_A";
    private final static String TEST_Z = "_Z";
    /**
     * Child configs of "_A" and "_Z" zones, keyed like admobChildConfigs; jsonBeanToConfig clears
     * both maps before every successful refill.
     */
    Map<String, ChildConfig> testAChildConfigs = new HashMap<>();
    Map<String, ChildConfig> testZChildConfigs = new HashMap<>();

    /**
     * Derives the raw location id for a VirIds entry. A null or empty result tells callers to skip
     * the entry. Platforms outside the 807/881/144 families may pick one segment of a comma list;
     * those families keep the first two segments.
     */
    private String getLocationId(VirIds partnerPlatConfig){
        String locationId = partnerPlatConfig.getVirId();

        if(TextUtils.isEmpty(locationId)){
            return null;
        }

        // Dividing by 100 also matches five-digit sub-ids of a family: 80712 / 100 == 807, so
        // 80712 takes the else branch just as 807 does.
        if(partnerPlatConfig.getPlatformId() != 807 && partnerPlatConfig.getPlatformId() / 100 != 807
                && partnerPlatConfig.getPlatformId() != 881  && partnerPlatConfig.getPlatformId() / 100 != 881
                && partnerPlatConfig.getPlatformId() != 144 && partnerPlatConfig.getPlatformId() / 100 != 144) {
            // A virId with no comma falls through and is returned whole at the end.
            if (locationId.contains(",")) {

                // String.split drops trailing empty strings, so "abc," yields ["abc"] and returns
                // "abc", and a string of only commas yields an empty array, which returns "".
                String[] ids = locationId.split(",");
                String firstId = "";
                if (ids != null && ids.length != 0) {

                    firstId = ids[0];
                    if (ids.length < 2) {
                        return firstId;
                    }
                    // An id whose first segment mentions applovin is always keyed by that first
                    // segment, whatever the trailing code says.
                    if (firstId.contains("applovin")) {
                        return firstId;
                    }
                    // The last segment picks the key. If it is empty or "1", the first segment is
                    // used, so "abc,def,1" gives "abc". Otherwise the last segment itself is used,
                    // so "abc,def" gives "def".
                    String code = ids[ids.length - 1];
                    if (TextUtils.isEmpty(code)) {
                        locationId = firstId;
                    } else if (TextUtils.equals(code, "1")) {
                        locationId = firstId;
                    } else {
                        locationId = code;
                    }
                }else {
                    return "";
                }
            }

        } else {
            // For the 807/881/144 families the key is the first two segments rejoined, so "x,y,z"
            // gives "x,y". Fewer than two segments gives null, and the entry is then skipped.
            String[] ids = locationId.split(",");
            if(ids.length >= 2){
                return ids[0]+","+ids[1];
            }
            return null;
        }

        return locationId;
    }

    /**
     * Builds a ChildConfig by copying zone-wide fields from adsConfig and per-platform fields
     * (virId, platformId, adzPlat, bidding) from the VirIds entry. parentID becomes pPlatId. A
     * null virId is stored as "". playinters is copied only when the zone is an
     * InterstitialConfig; other types keep the ChildConfig default.
     */
    public ChildConfig createChildConfig(VirIds partnerPlatConfig, AdConfig adsConfig,int parentID) {
        ChildConfig childConfig = new ChildConfig();
        childConfig.virId = partnerPlatConfig.getVirId() != null ? partnerPlatConfig.getVirId() : "";
        childConfig.adzId = adsConfig.adzId;
        childConfig.adzType = adsConfig.adzType;
        childConfig.adzCode = adsConfig.adzCode;
        childConfig.adzUnionType = adsConfig.adzUnionType;
        childConfig.timesLimit = adsConfig.timesLimit;
        childConfig.platformId = partnerPlatConfig.getPlatformId();
        childConfig.pPlatId = parentID;
        childConfig.setId = adsConfig.setId;
        childConfig.flowGroupId = adsConfig.flowGroupId;
        childConfig.rotaId = adsConfig.rotaId;
        childConfig.adzPlat = partnerPlatConfig.getAdzPlat();

        childConfig.adzReserved = adsConfig.adzReserved;
        childConfig.setReserved = adsConfig.setReserved;
        childConfig.flowGroupReserved = adsConfig.flowGroupReserved;
        childConfig.rotaReserved = adsConfig.rotaReserved;
        childConfig.bidding = partnerPlatConfig.getBidding();
        if (adsConfig instanceof InterstitialConfig) {
            childConfig.playinters = ((InterstitialConfig) adsConfig).playinters;
        }
        return childConfig;
    }

    /**
     * Builds the map key for a child config. A null or empty location id is returned unchanged so
     * callers can skip it. Otherwise spaces are stripped.
     */
    public String getVirIdKey(VirIds partnerPlatConfig, AdConfig adsConfig){
        String locationId = getLocationId(partnerPlatConfig);
        if(TextUtils.isEmpty(locationId)){
            return locationId;
        }
        locationId = locationId.replaceAll(" ","");
        // For these platform families the zone type is appended, so one id used in several ad
        // types gets separate keys; "abc" in an interstitial zone (type 1) becomes "abc1".
        if (partnerPlatConfig.getPlatformId() == 647 || partnerPlatConfig.getPlatformId() / 100 == 647
                || partnerPlatConfig.getPlatformId() == 709  || partnerPlatConfig.getPlatformId() / 100 == 709
                || partnerPlatConfig.getPlatformId() == 657 || partnerPlatConfig.getPlatformId() / 100 == 657
                || partnerPlatConfig.getPlatformId() == 658  || partnerPlatConfig.getPlatformId() / 100 == 658
                || partnerPlatConfig.getPlatformId() == 659  || partnerPlatConfig.getPlatformId() / 100 == 659
                || partnerPlatConfig.getPlatformId() == 814  || partnerPlatConfig.getPlatformId() / 100 == 814
        ) {
            return locationId+adsConfig.adzType;
        } else {
            return locationId;
        }
    }

    /**
     * Returns null, leaving all shared state untouched, when the text is empty, fails to parse,
     * parses to null, or has no app id. Otherwise it rebuilds the shared maps and returns the
     * non-test zones keyed by zone key.
     */
    public Map<String, AdConfig> jsonBeanToConfig(String adJsonBean) {
        if (adJsonBean == null || adJsonBean.length() == 0) {
            return null;
        }

        // Test-variant zones are collected here instead of globalConfigs, so they never appear in
        // the returned map.
        Map<String, AdConfig> testConfigs = new HashMap<>();
        Map<String, AdConfig> globalConfigs = new HashMap<>();

        Gson gson = new Gson();
        AdzConfig adzConfig = null;
        try {
            // Malformed JSON makes Gson throw; the raw input is logged and null is returned before
            // any shared state changes.
            adzConfig = gson.fromJson(adJsonBean, AdzConfig.class);
        } catch (Exception e) {
            AdLogger.LogDForConfig("Exception e : "+adJsonBean);

            return null;
        }

        if (adzConfig == null) {
            return null;
        }

        if (TextUtils.isEmpty(adzConfig.getAppId())) {
            return null;
        }

        // App-level fields are copied into SdkConfig only after the app id check above has passed.
        SdkConfig.getInstance().appId = adzConfig.getAppId();
        SdkConfig.getInstance().adsUpMoreDtl = adzConfig.getAdsUpMoreDtl();
        AdLogger.LogDForConfig("jsonBeanToConfig adzConfig.getCfgVer() : "+adzConfig.getCfgVer());
        SdkConfig.getInstance().cfgVer = adzConfig.getCfgVer();

        SdkConfig.getInstance().storeUrl = adzConfig.getStoreUrl();

        SdkConfig.getInstance().category= adzConfig.getCategory();

        SdkConfig.getInstance().adzTag = adzConfig.getAdzTag();

        // The zones below fill this map, where the slots look their configs up.
        SdkConfig.getInstance().setAdConfigs(globalConfigs);

        // Rebuilt from adzTag, keyed by rotaId; tags with rotaId 0 are skipped, and a repeated
        // rotaId keeps the later tag.
        SdkConfig.getInstance().adzMap.clear();

        // Gathers the id values of every 998-family platform across all zones; it is handed to
        // SdkConfig after each zone.
        HashSet<String> ids = new HashSet<>();

        if(adzConfig.getAdzTag() != null && adzConfig.getAdzTag().size() > 0){
            for (int i = 0; i < adzConfig.getAdzTag().size(); i++){
                int zoneId = adzConfig.getAdzTag().get(i).getRotaId();
                if(zoneId != 0){
                    SdkConfig.getInstance().adzMap.put(zoneId,adzConfig.getAdzTag().get(i));
                }
            }
        }

        // Persists the parsed app id to shared preferences.
        SharedPreferencesUtil.getInstance().setString("KEY_DBT_JH_APPID", SdkConfig.getInstance().appId);

        // Cleared before refilling so child configs from an earlier config cannot outlive it.
        SdkConfig.getInstance().admobChildConfigs.clear();
        testAChildConfigs.clear();
        testZChildConfigs.clear();

        // With no zones the empty global map is returned; SdkConfig already holds that same map
        // object.
        if (adzConfig.getAdzs() == null) {
            return globalConfigs;
        }

        for (Adzs adzs : adzConfig.getAdzs()) {
            AdConfig adConfig;
            int adzType = adzs.getZoneType();
            String adzCode = adzs.getZkey();

            // BANNER3, BANNER2 and BANNER (plus their _A/_Z variants) map to bannerType 2, 1 and
            // 0; any other banner key maps to 9. Only types 2 and 1 copy spaceTime and
            // interOtherItst here.
            if (ADS_TYPE_BANNER == adzType) {
                BannerConfigRequest adsConfig = new BannerConfigRequest();
                adConfig = adsConfig;

                if (TextUtils.equals(adzCode, "BANNER3")
                        || TextUtils.equals(adzCode, "BANNER3" + TEST_A)
                        || TextUtils.equals(adzCode, "BANNER3" + TEST_Z)) {
                    adsConfig.bannerType = 2;
                    adsConfig.spaceTime = adzs.getSpaceTime();
                    adsConfig.interOtherItst = adzs.getInterOtherItst();

                } else if (TextUtils.equals(adzCode, "BANNER2")
                        || TextUtils.equals(adzCode, "BANNER2" + TEST_A)
                        || TextUtils.equals(adzCode, "BANNER2" + TEST_Z)) {
                    adsConfig.bannerType = 1;
                    adsConfig.spaceTime = adzs.getSpaceTime();
                    adsConfig.interOtherItst = adzs.getInterOtherItst();

                } else if (TextUtils.equals(adzCode, "BANNER")
                        || TextUtils.equals(adzCode, "BANNER" + TEST_A)
                        || TextUtils.equals(adzCode, "BANNER" + TEST_Z)) {
                    adsConfig.bannerType = 0;

                } else {
                    adsConfig.bannerType = 9;
                }

                adsConfig.closeBtn = adzs.getCloseBtn();
                adsConfig.banRefreshTime = adzs.getBanRefreshTime();
                adsConfig.banCloseTime = adzs.getBanCloseTime();
                adsConfig.bidTime0ut = adzs.getBidTime0ut(); // 竞价时间处理
                // A negative bid advance time is clamped to 0.
                adsConfig.bidAdvanceTime = Math.max(adzs.getBidAdvanceTime(),0);
            } else if (ADS_TYPE_INTERS == adzType) {
                InterstitialConfig adsConfig = new InterstitialConfig();
                adConfig = adsConfig;
                // INTERSTITAL5 maps to playinters 3, INTERSTITAL4 to 2, INTERSTITAL2 or
                // INTERSTITAL3 to 1, INTERSTITAL to 0, and anything else to 9. createChildConfig
                // later copies this value into each child of the zone.
                if (TextUtils.equals(adzCode, "INTERSTITAL5")
                        || TextUtils.equals(adzCode, "INTERSTITAL5" + TEST_A)
                        || TextUtils.equals(adzCode, "INTERSTITAL5" + TEST_Z)) {
                    adsConfig.playinters = 3;
                    adsConfig.interOtherItst = adzs.getInterOtherItst();

                } else if (TextUtils.equals(adzCode, "INTERSTITAL4")
                        || TextUtils.equals(adzCode, "INTERSTITAL4" + TEST_A)
                        || TextUtils.equals(adzCode, "INTERSTITAL4" + TEST_Z)) {
                    adsConfig.playinters = 2;
                    adsConfig.interOtherItst = adzs.getInterOtherItst();

                } else if (TextUtils.equals(adzCode, "INTERSTITAL2")
                        || TextUtils.equals(adzCode, "INTERSTITAL2" + TEST_A)
                        || TextUtils.equals(adzCode, "INTERSTITAL2" + TEST_Z)
                        || TextUtils.equals(adzCode, "INTERSTITAL3")
                        || TextUtils.equals(adzCode, "INTERSTITAL3" + TEST_A)
                        || TextUtils.equals(adzCode, "INTERSTITAL3" + TEST_Z)) {
                    adsConfig.playinters = 1;

                } else if (TextUtils.equals(adzCode, "INTERSTITAL")
                        || TextUtils.equals(adzCode, "INTERSTITAL" + TEST_A)
                        || TextUtils.equals(adzCode, "INTERSTITAL" + TEST_Z)) {
                    adsConfig.playinters = 0;

                } else {
                    adsConfig.playinters = 9;
                }

                adsConfig.countDown = adzs.getCountDown();
                adsConfig.reqInterTime = adzs.getReqInterTime();
                adsConfig.bidTime0ut = adzs.getBidTime0ut(); // 竞价时间处理
            } else if (ADS_TYPE_SPLASH == adzType) {
                SplashConfig adsConfig = new SplashConfig();
                adConfig = adsConfig;

                // SPLASH2 variants set hotsplash to 1, SPLASH variants set it to 0, and any other
                // splash key sets it to 9.
                if (TextUtils.equals(adzCode, "SPLASH2")
                        || TextUtils.equals(adzCode, "SPLASH2" + TEST_A)
                        || TextUtils.equals(adzCode, "SPLASH2" + TEST_Z)) {
                    adsConfig.hotsplash = 1;

                } else if (TextUtils.equals(adzCode, "SPLASH")
                        || TextUtils.equals(adzCode, "SPLASH" + TEST_A)
                        || TextUtils.equals(adzCode, "SPLASH" + TEST_Z)) {
                    adsConfig.hotsplash = 0;

                } else {
                    adsConfig.hotsplash = 9;
                }

                adsConfig.skipBtn = adzs.getSplaClickSkip();
                adsConfig.showMaxTime = adzs.getSplaMaxShowTm();
            } else if (ADS_TYPE_NATIVE == adzType) {
                adConfig = new AdConfig();
            } else if (ADS_TYPE_VIDEO == adzType) {
                VideoConfig adsConfig = new VideoConfig();
                adConfig = adsConfig;

                adsConfig.closeBtn = adzs.getCloseBtn();
                adsConfig.reqInterTime = adzs.getReqInterTime();
                // VIDEO4, VIDEO3, VIDEO2 and VIDEO (with _A/_Z variants) map to videotype 3, 2, 1
                // and 0; any other video key maps to 9.
                if (TextUtils.equals(adzCode, "VIDEO4")
                        || TextUtils.equals(adzCode, "VIDEO4" + TEST_A)
                        || TextUtils.equals(adzCode, "VIDEO4" + TEST_Z)) {
                    adsConfig.videotype = 3;

                } else if (TextUtils.equals(adzCode, "VIDEO3")
                        || TextUtils.equals(adzCode, "VIDEO3" + TEST_A)
                        || TextUtils.equals(adzCode, "VIDEO3" + TEST_Z)) {
                    adsConfig.videotype = 2;

                } else if (TextUtils.equals(adzCode, "VIDEO2")
                        || TextUtils.equals(adzCode, "VIDEO2" + TEST_A)
                        || TextUtils.equals(adzCode, "VIDEO2" + TEST_Z)) {
                    adsConfig.videotype = 1;

                } else if (TextUtils.equals(adzCode, "VIDEO")
                        || TextUtils.equals(adzCode, "VIDEO" + TEST_A)
                        || TextUtils.equals(adzCode, "VIDEO" + TEST_Z)) {
                    adsConfig.videotype = 0;

                } else {
                    adsConfig.videotype = 9;
                }

                adsConfig.bidTime0ut = adzs.getBidTime0ut(); // 竞价时间处理
            } else if (ADS_TYPE_ICON == adzType) {
                adConfig = new IconConfig();
            } else {
                adConfig = new AdConfig();
            }

            // Fields shared by every zone type, set on whichever subclass was built above.
            adConfig.adzType = adzs.getZoneType();  // 广告类型
            adConfig.adzCode = adzs.getZkey();      // 广告扩展： 用以区分同类别的广告
            adConfig.adzId = adzs.getAdzId();
            adConfig.adzUnionType = adzs.getJhType();
            adConfig.adzUnionIdVals = adzs.getJhId();
            adConfig.adzRefreshVer = adzs.getAdzVer();
            adConfig.adSize = adzs.getZoneSize();
            adConfig.acceptType = adzs.getAcceptType();
            adConfig.skipOutTime = adzs.getRotaTimeout(); // 总轮询时间
            adConfig.reqOutTime = adzs.getReqTimeout();

            adConfig.spaceTime = adzs.getSpaceTime();      // 时间间隔
            adConfig.delayTime = adzs.getDelayTime();
            adConfig.dayDelayTime = adzs.getDayDelayTime();
            adConfig.admobPlatVirIds = adzs.getVirIds();
            adConfig.priority = adzs.getPriority();
            adConfig.timesLimit = adzs.getTimesLimit();
            adConfig.setId = adzs.getSetId();
            adConfig.flowGroupId = adzs.getFlowGroupId();
            adConfig.rotaId = adzs.getRotaId();

            adConfig.adzReserved = adzs.getAdzReserved();
            adConfig.setReserved = adzs.getSetReserved();
            adConfig.flowGroupReserved = adzs.getFlowGroupReserved();
            adConfig.rotaReserved = adzs.getRotaReserved();
            adConfig.customReqTiming = adzs.getCustomReqTiming();
            adConfig.admobMediationAutoInit = adzs.getAdmobMediationAutoInit();

            // When a user value group exists, a null ecpmLevels is replaced by an empty list;
            // without a group, these four fields keep their defaults.
            if(adzs.getUserValueGroup() != null){
                adConfig.timeLimit = adzs.getUserValueGroup().getTimeLimit();
                adConfig.timesShow = adzs.getUserValueGroup().getTimesLimit();
                adConfig.resetPeriod = adzs.getUserValueGroup().getResetPeriod();
                List<String> ecpmLevels = adzs.getUserValueGroup().getEcpmLevels();
                if(ecpmLevels == null){
                    ecpmLevels = new ArrayList<>();
                }
                adConfig.ecpmLevels = ecpmLevels;
            }
            // Zone-level virIds become child configs whose parent id depends on the union type: 1
            // gives 108, 3 gives 760, 6 gives 744, and anything else gives 0.
            List<VirIds> partnerPlatList = adConfig.admobPlatVirIds;
            if (partnerPlatList != null) {
                // 按聚合类型确定父平台 id
                int platConfigId;
                if(adConfig.adzUnionType == 1){
                    platConfigId =  108;
                } else if(adConfig.adzUnionType == 3){
                    platConfigId =  760;
                } else if (adConfig.adzUnionType == 6) {
                    platConfigId =  744;
                } else {
                    platConfigId = 0;
                }
                // Entries with an empty key are skipped. A key seen again, even in a later zone,
                // overwrites the earlier child config.
                for (VirIds partnerPlatConfig : partnerPlatList) {
                    String locationId = getVirIdKey(partnerPlatConfig, adConfig);
                    if (TextUtils.isEmpty(locationId)) {
                        continue;
                    }
                    ChildConfig childConfig = createChildConfig(partnerPlatConfig,adConfig,platConfigId);
                    if(adzs.getZkey().contains(TEST_A)) {
                        testAChildConfigs.put(locationId,childConfig);
                    }else if(adzs.getZkey().contains(TEST_Z)) {
                        testZChildConfigs.put(locationId,childConfig);
                    }else {
                        SdkConfig.getInstance().admobChildConfigs.put(locationId,childConfig);
                    }
                }
            }

            // Entries with ensure 0 go to the regular distribution list and ensure 1 to the out
            // list. Other ensure values reach neither list, but their virIds and 998 ids are still
            // processed.
            List<AdPlatformConfig> partnerPlatConfigs = new ArrayList<>();
            List<AdPlatformConfig> outPartnerPlatConfigs = new ArrayList<>();
            if (adzs.getIdsInfo() != null) {
                // 按优先级顺序整理平台配置
                for (int i = 1;i<199;i++){
                    for (IdsInfo idsInfo : adzs.getIdsInfo()) {
                        if(idsInfo.getPriority() == i){
                            // Entries that AdLogger.selectTestPlat rejects are dropped entirely,
                            // including their virIds.
                            if(!AdLogger.selectTestPlat(idsInfo.getPlatformId())){
                                continue;
                            }
                            AdPlatformConfig partnerPlatConfig = new AdPlatformConfig(); // 所有平台的配置
                            partnerPlatConfig.platId = idsInfo.getPlatformId();
                            partnerPlatConfig.adzPlat = idsInfo.getAdzPlat();
                            partnerPlatConfig.adIdVals = idsInfo.getIdVals();
                            partnerPlatConfig.priority = idsInfo.getPriority();
                            partnerPlatConfig.percent = idsInfo.getPercent();
                            partnerPlatConfig.groupId = idsInfo.getGroupId();
                            partnerPlatConfig.reqInter = idsInfo.getReqInter();
                            partnerPlatConfig.banShowTime = idsInfo.getBanShowTime();
                            partnerPlatConfig.vSplaShowTm = idsInfo.getvSplaShowTm();
                            partnerPlatConfig.timesLimit = idsInfo.getTimesLimit();
                            partnerPlatConfig.clickAreaLegal = idsInfo.getClickAreaLegal();
                            partnerPlatConfig.doublePop = idsInfo.getDoublePop();
                            partnerPlatConfig.clsbtnPosition = idsInfo.getClsBtnPosition();
                            partnerPlatConfig.clsbtnSize = idsInfo.getClsBtnSize();
                            partnerPlatConfig.ensure = idsInfo.getEnsure();
                            partnerPlatConfig.maxReqFailTimes = idsInfo.getMaxReqFailTimes();
                            partnerPlatConfig.retryTimes = idsInfo.getRetryTimes();
                            partnerPlatConfig.admobPlatVirIds = idsInfo.getVirIds();
                            partnerPlatConfig.price = idsInfo.getPrice();
                            partnerPlatConfig.rate = idsInfo.getRate();
                            partnerPlatConfig.currency = idsInfo.getCurrency();
                            if (partnerPlatConfig.ensure == 0) {
                                partnerPlatConfigs.add(partnerPlatConfig);
                            } else if (partnerPlatConfig.ensure == 1) {
                                outPartnerPlatConfigs.add(partnerPlatConfig);
                            }
                            // Both the exact id 998 and five-digit ids in its family (such as
                            // 99801) add their id values to the shared set.
                            if(partnerPlatConfig.platId == 998 || partnerPlatConfig.platId / 100 == 998){
                                ids.add(idsInfo.getIdVals());
                            }

                            partnerPlatConfig.rotaTimeout = idsInfo.getRotaTimeout();
                            partnerPlatConfig.showOutTime = idsInfo.getShowTimeOut();

                            // Nested virIds become child configs whose parent id is this
                            // platform's platId, routed by the same test-suffix rule as the
                            // zone-level ones.
                            List<VirIds> admobPlatList = partnerPlatConfig.admobPlatVirIds;
                            if (admobPlatList != null) {
                                for (VirIds admobPlatConfig : admobPlatList) {
                                   String locationId = getVirIdKey(admobPlatConfig,adConfig);
                                    if (TextUtils.isEmpty(locationId)) {
                                        continue;
                                    }
                                    ChildConfig childConfig = createChildConfig(admobPlatConfig,adConfig,partnerPlatConfig.platId);
                                    if(adzs.getZkey().contains(TEST_A)) {
                                        testAChildConfigs.put(locationId,childConfig);
                                    }else if(adzs.getZkey().contains(TEST_Z)) {
                                        testZChildConfigs.put(locationId,childConfig);
                                    }else {
                                        SdkConfig.getInstance().admobChildConfigs.put(locationId, childConfig);
                                    }
                                }
                            }
                        }
                    }
                }

            }


            adConfig.adPlatDistribConfigs = partnerPlatConfigs;


            adConfig.bidTimeOut = adzs.getBidTime0ut();
            List<BidPlatformConfig> bidPlatConfig = new ArrayList<>();
            if (adzs.getBidIdsInfos() != null) {
                for (BidIdsInfo bidIdsInfo : adzs.getBidIdsInfos()) {
                    BidPlatformConfig bidConfig = new BidPlatformConfig();
                    bidConfig.platformId = bidIdsInfo.getPlatformId();
                    bidConfig.adzPlat = bidIdsInfo.getAdzPlat();
                    bidConfig.adIdVals = bidIdsInfo.getIdVals(); // 第三方广告id
                    bidConfig.adzType = adConfig.adzType;
                    bidConfig.rate = bidIdsInfo.getRate();
                    bidConfig.floorPrice = bidIdsInfo.getFloorPrice();
                    bidConfig.platVirIds = bidIdsInfo.getVirIds();

                    if(bidConfig.platVirIds != null){
                        int updateID;
                        // Ids above 10000 are reduced to their family base, so 85901 becomes 859;
                        // smaller ids are used as they are.
                        if(bidConfig.platformId > 10000){
                            updateID = bidConfig.platformId / 100;
                        }else {
                            updateID =  bidConfig.platformId;
                        }

                        // The 859 family puts its child configs straight into admobChildConfigs,
                        // even for test zones. Other families pass their virIds to
                        // AdPlatConfig.addPartnerPlat with the base id.
                        if(updateID == 859){
                            List<VirIds> bidPlatList = bidConfig.platVirIds;
                            for (VirIds partnerPlatConfig : bidPlatList) {
                                String locationId = getVirIdKey(partnerPlatConfig, adConfig);
                                if (TextUtils.isEmpty(locationId)) {
                                    continue;
                                }
                                ChildConfig childConfig = createChildConfig(partnerPlatConfig,adConfig,updateID);
                                SdkConfig.getInstance().admobChildConfigs.put(locationId,childConfig);
                            }
                        }else {
                            AdPlatConfig.getInstance().addPartnerPlat(bidConfig.platVirIds, adConfig, updateID);
                        }
                    }
                    // Every bid entry is kept, even one without virIds.
                    bidPlatConfig.add(bidConfig);
                }
            }

            adConfig.bidPlatVirIds = bidPlatConfig;
            adConfig.outAdPlatDistribConfigs = outPartnerPlatConfigs;

            // A repeated zone key overwrites the earlier zone in whichever map it belongs to.
            if (adzs.getZkey().contains(TEST_A) || adzs.getZkey().contains(TEST_Z)) {
                testConfigs.put(adzs.getZkey(), adConfig);
            } else {
                globalConfigs.put(adzs.getZkey(), adConfig);
            }

            // Registers each platform id of this zone with its id values on AdsApp: regular, out
            // and bid entries in turn.
            for(AdPlatformConfig ad: adConfig.adPlatDistribConfigs) {
                AdsApp.getInstance().setConfigPlatIdApp(ad.platId, ad.adIdVals);
            }

            for(AdPlatformConfig ad: adConfig.outAdPlatDistribConfigs) {
                AdsApp.getInstance().setConfigPlatIdApp(ad.platId, ad.adIdVals);
            }

            for (BidPlatformConfig bid : adConfig.bidPlatVirIds) {
                AdsApp.getInstance().setConfigPlatIdApp(bid.platformId, bid.adIdVals);
            }

            // Runs once per zone with the same growing set, so after the last zone SdkConfig holds
            // ids from every zone processed.
            SdkConfig.getInstance().setAdVantaSet(ids);
        }

        return globalConfigs;
    }

    /**
     * Reads the stored configuration text and parses it; its results, including null, are exactly
     * those of jsonBeanToConfig.
     */
    public Map<String, AdConfig> loadConfig(Context context) {
        String configContant = ConfigProvider.getInstance().getConfigContant(context);
        return jsonBeanToConfig(configContant);
    }
}
