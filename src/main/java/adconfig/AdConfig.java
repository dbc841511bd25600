package adconfig;

import gson.config.bean.local.VirIds;

import java.util.List;

/**
 * One ad zone as ConfigManager builds it from the config JSON; the slots and adapters read it.
 */
public class AdConfig {
    public int adzType;             // 广告类型
    public String adzCode;          // zkey
    public String adzId;
    public int adzUnionType;        // 聚合类型
    public String adzUnionIdVals;
    public String adzRefreshVer;
    public String adSize;
    public int acceptType;
    public int skipOutTime;         // 总轮询时间
    public int reqOutTime;
    public int spaceTime;
    public int delayTime;
    public int dayDelayTime;
    public List<VirIds> admobPlatVirIds;
    public int priority;
    public String timesLimit;       // "a,b,c,d" request limits
    public int setId;
    public int flowGroupId;
    public int rotaId;
    public String adzReserved;
    public String setReserved;
    public String flowGroupReserved;
    public String rotaReserved;
    public int customReqTiming;
    public int admobMediationAutoInit;
    public int timeLimit;
    public int timesShow;
    public int resetPeriod;
    public List<String> ecpmLevels;
    public List<AdPlatformConfig> adPlatDistribConfigs;     // ensure 0, in priority order
    public List<AdPlatformConfig> outAdPlatDistribConfigs;  // ensure 1
    public int bidTimeOut;
    public List<BidPlatformConfig> bidPlatVirIds;
}
