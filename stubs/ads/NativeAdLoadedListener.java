/*
 * Stand-in for the ad library's "native ad loaded" listener. No native ad is ever loaded here,
 * so it only keeps where a loaded ad would go.
 */
package ads;

import android.app.Activity;

public final class NativeAdLoadedListener {
    public final Activity activity;
    public final NativeAdCallback callback;

    public NativeAdLoadedListener(Activity activity, NativeAdCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }
}
