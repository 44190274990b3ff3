/*
 * Stand-in for the ad library's native ad callback: knows the frame and shimmer of the ad slot.
 * When no ad comes, the shimmer stops and the caller's listener hears of the failure.
 */
package ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.LoadAdError;

import adcallback.AdCallback;

public final class NativeAdCallback extends AdCallback {
    public final AdsManager manager;
    public final AdCallback listener;
    public final int layoutId;
    public final Activity activity;
    public final FrameLayout adFrame;
    public final ShimmerFrameLayout shimmerLayout;

    public NativeAdCallback(AdsManager manager, AdCallback listener, int layoutId, Activity activity, FrameLayout adFrame, ShimmerFrameLayout shimmerLayout) {
        this.manager = manager;
        this.listener = listener;
        this.layoutId = layoutId;
        this.activity = activity;
        this.adFrame = adFrame;
        this.shimmerLayout = shimmerLayout;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
        }
        listener.onAdFailedToLoad(error);
    }
}
