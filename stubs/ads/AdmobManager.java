/*
 * Stand-in for the AdMob side of the ad library: the show counter and the "loading ad" dialog of
 * the interstitial show path, and the warning about test ad unit ids.
 */
package ads;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

public final class AdmobManager {
    public static final AdmobManager INSTANCE = new AdmobManager();
    public int showCount;
    public Dialog loadingDialog;

    public static AdmobManager getInstance() {
        return INSTANCE;
    }

    public final void markTestAd(Context context, int format, String adUnitId) {
        Log.w("AdmobManager", "test ad unit id in use (format " + format + "): " + adUnitId);
    }
}
