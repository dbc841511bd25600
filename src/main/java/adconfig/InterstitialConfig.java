/*
 * Interstitial zone config: AdConfig plus play type, countdown, request interval and bid timeout.
 */
package adconfig;

public class InterstitialConfig extends AdConfig {
    public int playinters;          // INTERSTITAL 0, INTERSTITAL2/3 1, INTERSTITAL4 2, INTERSTITAL5 3, other 9
    public int interOtherItst;
    public int countDown;
    public int reqInterTime;
    public int bidTime0ut;
}
