/*
 * Stand-in for the ad library's settings: one shared instance holding the minimum time between
 * two interstitial impressions (0 here: no wait).
 */
package adconfig;

public final class AdSettings {
    public static final AdSettings INSTANCE = new AdSettings();
    public long interstitialInterval;

    public static AdSettings getInstance() {
        return INSTANCE;
    }
}
