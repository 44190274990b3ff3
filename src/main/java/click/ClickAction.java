/*
 * A main-screen action that may wait for an interstitial: MainActivity.showInterstitialAd calls
 * onNextAction when the ad is done or skipped, and that runs the action's onClick.
 */
package click;

import adcallback.AdCallback;

public abstract class ClickAction extends AdCallback {

    public abstract void onClick();

    @Override
    public void onNextAction() {
        this.onClick();
    }
}
