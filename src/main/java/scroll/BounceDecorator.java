/*
 * Gives a ScrollView an over-scroll bounce. It listens to the view's touches: when the content is
 * already at the top (or bottom) and the finger keeps pulling that way, the view is moved along
 * with a third of the pull; on release it slides back to its place. Touches the view can scroll
 * itself are left to it.
 */
package scroll;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import adapters.ScrollViewAdapter;

public final class BounceDecorator implements View.OnTouchListener {
    /**
     * The finger's pull is divided by this before it moves the view.
     */
    public static final float RESISTANCE = 3.0f;
    public final ScrollViewAdapter adapter;
    public float lastY;
    public boolean dragging;

    @SuppressLint("ClickableViewAccessibility")
    public BounceDecorator(ScrollViewAdapter adapter) {
        this.adapter = adapter;
        adapter.view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter.view.setOnTouchListener(this);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE: {
                float dy = event.getY() - lastY;
                lastY = event.getY();
                float translation = view.getTranslationY();
                boolean pullDown = adapter.isInAbsoluteStart() && (dy > 0 || translation > 0);
                boolean pullUp = adapter.isInAbsoluteEnd() && (dy < 0 || translation < 0);
                if (!pullDown && !pullUp) {
                    return false;
                }
                float next = translation + dy / RESISTANCE;
                // The view never crosses back over its place within one drag.
                if ((translation > 0 && next < 0) || (translation < 0 && next > 0)) {
                    next = 0;
                }
                view.setTranslationY(next);
                dragging = next != 0;
                return dragging;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (view.getTranslationY() != 0) {
                    view.animate().translationY(0).setInterpolator(new DecelerateInterpolator()).setDuration(300).start();
                }
                boolean consumed = dragging;
                dragging = false;
                return consumed;
            default:
                return false;
        }
    }
}
