package adconfig;

import gson.config.bean.local.VirIds;

import java.util.List;

/**
 * One platform of a zone (from "idsInfo").
 */
public class AdPlatformConfig {
    public int platId;              // > 10000: family is platId / 100
    public int adzPlat;
    public String adIdVals;         // the platform's own ids, comma-separated
    public int priority;
    public double percent;
    public int groupId;
    public int reqInter;
    public int banShowTime;
    public int vSplaShowTm;
    public String timesLimit;
    public int clickAreaLegal;
    public int doublePop;
    public int clsbtnPosition;
    public int clsbtnSize;
    public int ensure;              // 0 main list, 1 out list
    public int maxReqFailTimes;
    public int retryTimes;
    public List<VirIds> admobPlatVirIds;
    public double price;
    public double rate;
    public String currency;
    public int rotaTimeout;         // seconds
    public int showOutTime;         // seconds
}
