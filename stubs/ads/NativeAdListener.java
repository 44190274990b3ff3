/*
 * Stand-in for the ad library's native ad listener: passes a failed load on to the native ad
 * callback.
 */
package ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class NativeAdListener extends AdListener {
    public final AdmobManager manager;
    public final NativeAdCallback callback;
    public final Activity activity;

    public NativeAdListener(AdmobManager manager, NativeAdCallback callback, Activity activity) {
        this.manager = manager;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        callback.onAdFailedToLoad(error);
    }
}
