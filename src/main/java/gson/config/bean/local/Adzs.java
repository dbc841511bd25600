/*
 * Holds the settings of one ad zone as plain data: identifying strings, timing and limit integers,
 * a user value group and three nested lists of virtual ids, platform entries and bidding entries.
 * No member of the class assigns a field, so every value comes from outside it. Each getter
 * returns the stored value or reference as it is, with no checks, defaults or required call order.
 */
package gson.config.bean.local;

import java.util.List;

/**
 * One ad zone of the config ("adzs"), keyed by its zkey.
 */
public class Adzs {
    /**
     * Every int field reads 0 when no value was set, so a zero from the config and a missing entry
     * look the same to callers; the String, list and group fields read null instead.
     */
    private int zoneType;
    private String zkey;
    private String adzId;
    private int jhType;
    private String jhId;
    private String adzVer;
    private String zoneSize;
    private int acceptType;
    private int rotaTimeout;
    private int reqTimeout;
    private int spaceTime;
    private int interOtherItst;
    private int closeBtn;
    private int banRefreshTime;
    private int banCloseTime;
    private int bidTime0ut;
    private int bidAdvanceTime;
    private int countDown;
    private int reqInterTime;
    private int splaClickSkip;
    private int splaMaxShowTm;
    private int delayTime;
    private int dayDelayTime;
    /**
     * Same element type as the virIds lists of IdsInfo and BidIdsInfo, so one zone carries virtual
     * ids at the zone level and again inside each platform entry.
     */
    private List<VirIds> virIds;
    private int priority;
    /**
     * A String here, while UserValueGroup keeps its timesLimit as an int; callers that need a
     * number must parse this one themselves.
     */
    private String timesLimit;
    private int setId;
    private int flowGroupId;
    /**
     * Shares its name with the rotaId of AdzTag, the key the adzTag entries are indexed by.
     */
    private int rotaId;
    private String adzReserved;
    private String setReserved;
    private String flowGroupReserved;
    private String rotaReserved;
    private int customReqTiming;
    private int admobMediationAutoInit;
    private UserValueGroup userValueGroup;
    private List<IdsInfo> idsInfo;
    private List<BidIdsInfo> bidIdsInfos;

    public int getZoneType() {
        return zoneType;
    }

    public String getZkey() {
        return zkey;
    }

    public String getAdzId() {
        return adzId;
    }

    public int getJhType() {
        return jhType;
    }

    public String getJhId() {
        return jhId;
    }

    public String getAdzVer() {
        return adzVer;
    }

    public String getZoneSize() {
        return zoneSize;
    }

    public int getAcceptType() {
        return acceptType;
    }

    public int getRotaTimeout() {
        return rotaTimeout;
    }

    public int getReqTimeout() {
        return reqTimeout;
    }

    public int getSpaceTime() {
        return spaceTime;
    }

    public int getInterOtherItst() {
        return interOtherItst;
    }

    public int getCloseBtn() {
        return closeBtn;
    }

    public int getBanRefreshTime() {
        return banRefreshTime;
    }

    public int getBanCloseTime() {
        return banCloseTime;
    }

    public int getBidTime0ut() {
        return bidTime0ut;
    }

    public int getBidAdvanceTime() {
        return bidAdvanceTime;
    }

    public int getCountDown() {
        return countDown;
    }

    public int getReqInterTime() {
        return reqInterTime;
    }

    public int getSplaClickSkip() {
        return splaClickSkip;
    }

    public int getSplaMaxShowTm() {
        return splaMaxShowTm;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public int getDayDelayTime() {
        return dayDelayTime;
    }

    public List<VirIds> getVirIds() {
        return virIds;
    }

    public int getPriority() {
        return priority;
    }

    public String getTimesLimit() {
        return timesLimit;
    }

    public int getSetId() {
        return setId;
    }

    public int getFlowGroupId() {
        return flowGroupId;
    }

    public int getRotaId() {
        return rotaId;
    }

    public String getAdzReserved() {
        return adzReserved;
    }

    public String getSetReserved() {
        return setReserved;
    }

    public String getFlowGroupReserved() {
        return flowGroupReserved;
    }

    public String getRotaReserved() {
        return rotaReserved;
    }

    public int getCustomReqTiming() {
        return customReqTiming;
    }

    public int getAdmobMediationAutoInit() {
        return admobMediationAutoInit;
    }

    public UserValueGroup getUserValueGroup() {
        return userValueGroup;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that sorts or edits it
     * changes this zone for every other reader; null when nothing was set.
     */
    public List<IdsInfo> getIdsInfo() {
        return idsInfo;
    }

    public List<BidIdsInfo> getBidIdsInfos() {
        return bidIdsInfos;
    }
}
