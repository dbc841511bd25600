/*
 * Plain data for one platform entry of a zone: ids, pacing and retry counts, close-button
 * settings, price data and its own virtual id list. Nothing here sorts or compares entries; the
 * priority is only stored, and any ordering by it happens in the code that reads these objects.
 * Getters return fields unchanged, with 0 or 0.0 for unset numbers and null for unset strings and
 * the list.
 */
package gson.config.bean.local;

import java.util.List;

/**
 * One platform of a zone ("idsInfo"), tried in priority order.
 */
public class IdsInfo {
    private int priority;
    private int platformId;
    private int adzPlat;
    private String idVals;
    private double percent;
    private int groupId;
    private int reqInter;
    private int banShowTime;
    private int vSplaShowTm;
    /**
     * As in Adzs, a String rather than a number, so callers parse it themselves.
     */
    private String timesLimit;
    private int clickAreaLegal;
    private int doublePop;
    private int clsBtnPosition;
    private int clsBtnSize;
    private int ensure;
    private int maxReqFailTimes;
    private int retryTimes;
    private List<VirIds> virIds;
    private double price;
    private double rate;
    private String currency;
    private int rotaTimeout;
    private int showTimeOut;

    public int getPriority() {
        return priority;
    }

    public int getPlatformId() {
        return platformId;
    }

    public int getAdzPlat() {
        return adzPlat;
    }

    public String getIdVals() {
        return idVals;
    }

    public double getPercent() {
        return percent;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getReqInter() {
        return reqInter;
    }

    public int getBanShowTime() {
        return banShowTime;
    }

    /**
     * The lowercase v after get makes JavaBeans naming map this getter to the property
     * vSplaShowTm, matching the field; getVSplaShowTm would map to VSplaShowTm instead.
     */
    public int getvSplaShowTm() {
        return vSplaShowTm;
    }

    public String getTimesLimit() {
        return timesLimit;
    }

    public int getClickAreaLegal() {
        return clickAreaLegal;
    }

    public int getDoublePop() {
        return doublePop;
    }

    public int getClsBtnPosition() {
        return clsBtnPosition;
    }

    public int getClsBtnSize() {
        return clsBtnSize;
    }

    public int getEnsure() {
        return ensure;
    }

    public int getMaxReqFailTimes() {
        return maxReqFailTimes;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public List<VirIds> getVirIds() {
        return virIds;
    }

    public double getPrice() {
        return price;
    }

    public double getRate() {
        return rate;
    }

    public String getCurrency() {
        return currency;
    }

    public int getRotaTimeout() {
        return rotaTimeout;
    }

    public int getShowTimeOut() {
        return showTimeOut;
    }
}
