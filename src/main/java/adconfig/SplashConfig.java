/*
 * Splash zone config: AdConfig plus hot-splash, skip-button and show-time fields.
 */
package adconfig;

public class SplashConfig extends AdConfig {
    public int hotsplash;           // SPLASH 0, SPLASH2 1, other 9
    public int skipBtn;
    public int showMaxTime;
}
