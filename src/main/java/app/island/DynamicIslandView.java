/*
 * Black rounded panel that grows from a collapsed scale to full size when shown and shrinks back
 * when hidden. Every size is a percentage of UiHelper.getMinDisplaySize. The collapsed X scale is
 * fixed in the constructor and the collapsed Y scale on the first layout, and setShow animates
 * between those and full scale.
 */
package app.island;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.ForwardingRunnable;

import app.core.UiHelper;

import island.IslandViewListener;

public class DynamicIslandView extends RelativeLayout {
    public static final int DEFAULT_STATE = 0;
    public IslandViewListener hideCallback;
    public final float collapsedScaleX;
    public float collapsedScaleY = 0f;

    public DynamicIslandView(Context context) {
        super(context);

        float baseSize = UiHelper.getMinDisplaySize(context);
        Drawable drawableRect = UiHelper.createRoundedRect(Color.BLACK, 6.5f * baseSize / 100);

        setBackground(drawableRect);

        int horizontalPadding = (int) (2.6f * baseSize / 100);
        float minWidth = 29f * baseSize / 100;
        float dynamicIslandWidth = minWidth + (8.7f * baseSize / 100 * 2);
        // Example with baseSize 1000: padding 26, width 290 + 174 = 464, so collapsedScaleX = 464
        // / (1000 - 52) ≈ 0.49.
        collapsedScaleX = dynamicIslandWidth / (baseSize - horizontalPadding * 2);

        // The pivot sits at the top edge and at half of baseSize minus both paddings, so scaling
        // keeps the top fixed.
        setPivotX((baseSize - horizontalPadding * 2) / 2f);
        setPivotY(0);

        setScaleX(collapsedScaleX);
        setScaleY(collapsedScaleY);
        setAlpha(0);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Zero doubles as the not-yet-computed marker; the constructor starts at scale Y 0, so the
        // first show grows from nothing.
        if (collapsedScaleY == 0f){
            // Computed once, on the first layout pass, from the laid-out height.
            float verticalPadding = (8.7f * UiHelper.getMinDisplaySize(getContext()) / 100);
            collapsedScaleY = verticalPadding / getHeight();
        }
    }

    /**
     * Every touch is consumed; an outside touch also hides the view.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            // Outside touch
            setShow(false);
            return true;
        }
        return true;
    }

    /**
     * Shows or hides this view with an animation.
     *
     * @param show if <code>true</code>, the view will be shown with zoom animation,<br>
     *             if <code>false</code> animation to make this view be hidden.
     */
    public void setShow(boolean show) {
        ViewPropertyAnimator animate;
        if (show) {
            // Made visible first so the animation can be seen.
            setVisibility(VISIBLE);

            animate = animate()
                    .scaleY(1)
                    .scaleX(1)
                    .alpha(1)
                    .setDuration(400)
                    .setStartDelay(100)
                    .setInterpolator(new DecelerateInterpolator(2.0f));
        } else {
            // Hide runs linearly over 300 ms back to the collapsed scales and alpha 0; the ForwardingRunnable
            // end action runs only if this animation completes.
            animate = animate()
                    .scaleY(collapsedScaleY)
                    .scaleX(collapsedScaleX)
                    .alpha(0)
                    .setDuration(300)
                    .setInterpolator(new LinearInterpolator())
                    .withEndAction(new ForwardingRunnable(this, 5));
        }
        animate.start();

    }

    /**
     * End of the hide animation: the view goes GONE and the owner is told to take it off screen.
     */
    public final void onHidden() {
        setVisibility(GONE);
        if (hideCallback != null) {
            hideCallback.hideView();
        }
    }

    public void setViewHideResult(IslandViewListener callback) {
        hideCallback = callback;
    }
}
