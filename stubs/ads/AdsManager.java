/*
 * Stand-in for the ad library's manager: one shared instance with the app's interstitial holder
 * and the ad settings.
 */
package ads;

import adconfig.AdSettings;
import interstitial.InterstitialHolder;

public final class AdsManager {
    public static final AdsManager INSTANCE = new AdsManager();
    public final InterstitialHolder interstitialHolder = new InterstitialHolder();
    public final AdSettings config = AdSettings.getInstance();

    public static AdsManager getInstance() {
        return INSTANCE;
    }
}
