/*
 * Plain data for one bidding platform of a zone: ids, an id-value string, a rate, a floor price
 * and its own virtual id list, each returned by its getter exactly as stored, or 0, 0.0 or null
 * when unset.
 */
package gson.config.bean.local;

import java.util.List;

/**
 * One bidding platform of a zone ("bidIdsInfos").
 */
public class BidIdsInfo {
    private int platformId;
    private int adzPlat;
    private String idVals;
    private double rate;
    private double floorPrice;
    private List<VirIds> virIds;

    public int getPlatformId() {
        return platformId;
    }

    public int getAdzPlat() {
        return adzPlat;
    }

    public String getIdVals() {
        return idVals;
    }

    public double getRate() {
        return rate;
    }

    public double getFloorPrice() {
        return floorPrice;
    }

    public List<VirIds> getVirIds() {
        return virIds;
    }
}
