package adconfig;

import gson.config.bean.local.VirIds;

import java.util.List;

/**
 * One bidding platform of a zone (from "bidIdsInfos").
 */
public class BidPlatformConfig {
    public int platformId;
    public int adzPlat;
    public String adIdVals;
    public int adzType;
    public double rate;
    public double floorPrice;
    public List<VirIds> platVirIds;
}
