/*
 * Stand-in for the ad library's delayed show: closes the "loading ad" dialog and shows the
 * interstitial over the activity.
 */
package ads;

import android.app.Activity;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class ShowInterstitialTask implements Runnable {
    public final AdmobManager manager;
    public final Activity activity;
    public final InterstitialShowCallback showCallback;
    public final InterstitialAd ad;

    public ShowInterstitialTask(AdmobManager manager, Activity activity, InterstitialShowCallback showCallback, InterstitialAd ad) {
        this.manager = manager;
        this.activity = activity;
        this.showCallback = showCallback;
        this.ad = ad;
    }

    @Override
    public final void run() {
        if (manager.loadingDialog != null && manager.loadingDialog.isShowing()) {
            manager.loadingDialog.dismiss();
        }
        ad.show(activity);
    }
}
