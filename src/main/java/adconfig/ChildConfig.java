package adconfig;

/**
 * A child (virtual) id with the zone and parent platform it belongs to.
 */
public class ChildConfig {
    public String virId;
    public String adzId;
    public int adzType;
    public String adzCode;
    public int adzUnionType;
    public String timesLimit;
    public int platformId;
    public int pPlatId;             // parent platform
    public int setId;
    public int flowGroupId;
    public int rotaId;
    public int adzPlat;
    public String adzReserved;
    public String setReserved;
    public String flowGroupReserved;
    public String rotaReserved;
    public int bidding;
    public int playinters;
}
