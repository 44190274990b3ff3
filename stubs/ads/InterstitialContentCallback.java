/*
 * Stand-in for the ad library's full-screen callback of one interstitial: ties the ad to the
 * manager and to the show callback. No interstitial is ever loaded here, so it is never called.
 */
package ads;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class InterstitialContentCallback extends FullScreenContentCallback {
    public final AdmobManager manager;
    public final InterstitialShowCallback showCallback;
    public final Activity activity;
    public final InterstitialAd ad;

    public InterstitialContentCallback(AdmobManager manager, InterstitialShowCallback showCallback, Activity activity, InterstitialAd ad) {
        this.manager = manager;
        this.showCallback = showCallback;
        this.activity = activity;
        this.ad = ad;
    }
}
