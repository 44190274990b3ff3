/*
 * Stand-in for the ad library's callback: the app's screens subclass it to hear what happens to
 * an ad. onNextAction runs when the flow may go on (ad closed or skipped); onAdFailedToLoad when
 * no ad came. Both do nothing unless overridden.
 */
package adcallback;

import com.google.android.gms.ads.LoadAdError;

public abstract class AdCallback {

    public void onNextAction() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
