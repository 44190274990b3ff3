/*
 * Stand-in for the ad library's interstitial holder: keeps the loaded interstitial of one ad
 * unit. There is no ad service here, so every load ends without an ad (no fill) and the holder
 * never becomes ready.
 */
package interstitial;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import adcallback.AdCallback;

public final class InterstitialHolder {
    public InterstitialAd ad;
    public String adUnitId;
    public String screen;

    public final boolean isReady() {
        return ad != null;
    }

    public final void load(Context context, String adUnitId, String screen, AdCallback callback) {
        this.adUnitId = adUnitId;
        this.screen = screen;
        Log.i("InterstitialHolder", "no interstitial for " + adUnitId + " on " + screen);
        if (callback != null) {
            callback.onAdFailedToLoad(new LoadAdError(3, "No fill."));
        }
    }
}
