/*
 * Banner zone config: AdConfig's fields plus banner type, refresh, close and bidding timings.
 */
package adconfig;

public class BannerConfigRequest extends AdConfig {
    public int bannerType;          // BANNER 0, BANNER2 1, BANNER3 2, other 9
    public int interOtherItst;
    public int closeBtn;
    public int banRefreshTime;
    public int banCloseTime;
    public int bidTime0ut;
    public int bidAdvanceTime;
}
