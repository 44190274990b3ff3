/*
 * Stand-in for the ad library's native ad view: a frame holding the loading (shimmer) layout and
 * the frame a loaded ad would fill, and the id of the layout the ad would be drawn with.
 */
package nativead;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class NativeAdContainer extends FrameLayout {
    public final FrameLayout adFrame;
    public ShimmerFrameLayout shimmerLayout;
    public int customLayoutId;

    public NativeAdContainer(Context context) {
        super(context);
        adFrame = new FrameLayout(context);
        addView(adFrame, -1, -2);
    }

    /**
     * Puts the given layout up while the ad loads; its root is the shimmer when it is one.
     */
    public final void setLayoutLoading(int layoutId) {
        if (shimmerLayout != null) {
            removeView(shimmerLayout);
        }
        View loading = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        shimmerLayout = loading instanceof ShimmerFrameLayout ? (ShimmerFrameLayout) loading : null;
        addView(loading);
    }

    public final void setLayoutCustomNativeAd(int layoutId) {
        customLayoutId = layoutId;
    }
}
