/*
 * Stand-in for the ad library's interstitial show callback: wraps the caller's callback. When the
 * show begins it stamps the impression time; when the flow may go on it hands over to the
 * caller and, if asked, starts loading the next interstitial.
 */
package ads;

import android.app.Activity;

import adcallback.AdCallback;
import interstitial.InterstitialHolder;

public final class InterstitialShowCallback extends AdCallback {
    public final AdCallback callback;
    public final boolean reloadAfterShow;
    public final InterstitialHolder holder;
    public final Activity activity;

    public InterstitialShowCallback(AdCallback callback, boolean reloadAfterShow, InterstitialHolder holder, Activity activity) {
        this.callback = callback;
        this.reloadAfterShow = reloadAfterShow;
        this.holder = holder;
        this.activity = activity;
    }

    public final void onInterstitialShow() {
        activity.getSharedPreferences("ads_ad_pref", 0).edit().putLong("KEY_LAST_IMPRESSION_INTERSTITIAL_TIME", System.currentTimeMillis()).apply();
    }

    @Override
    public final void onNextAction() {
        callback.onNextAction();
        if (reloadAfterShow) {
            holder.load(activity, holder.adUnitId, holder.screen, null);
        }
    }
}
