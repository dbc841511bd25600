package gson.config.bean.local;

/**
 * A child (virtual) id of a zone, platform or bid entry.
 */
public class VirIds {
    private String virId;
    private int platformId;
    private int adzPlat;
    private int bidding;

    public String getVirId() {
        return virId;
    }

    public int getPlatformId() {
        return platformId;
    }

    public int getAdzPlat() {
        return adzPlat;
    }

    public int getBidding() {
        return bidding;
    }
}
