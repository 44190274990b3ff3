/*
 * The island itself: a rounded background behind a row of a left slot, the centre (where a
 * notification's own layout may be shown), a camera-sized icon slot as wide as the island is high,
 * and a right slot. The controller and DelayedTask fill the slots for the state shown; collapse
 * empties them again.
 */
package app.view;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public final class IslandLayout extends RelativeLayout {
    public final View backgroundView;
    public final LinearLayout startView;
    public final ViewCenter middleView;
    public final View iconSlot;
    public final LinearLayout endView;
    public int padding;
    public boolean autoHide;

    public IslandLayout(Context context) {
        super(context);
        backgroundView = new View(context);
        addView(backgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The slots sit side by side as direct children, so DelayedTask can stretch the centre
        // from the start slot's start to the end slot's end.
        startView = new LinearLayout(context);
        startView.setId(generateViewId());
        startView.setGravity(Gravity.CENTER_VERTICAL);
        addView(startView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        iconSlot = new View(context);
        iconSlot.setId(generateViewId());
        LayoutParams slotParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        slotParams.addRule(END_OF, startView.getId());
        addView(iconSlot, slotParams);
        endView = new LinearLayout(context);
        endView.setId(generateViewId());
        endView.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams endParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        endParams.addRule(END_OF, iconSlot.getId());
        addView(endView, endParams);
        // The centre lies over the icon slot, between the start and end slots.
        middleView = new ViewCenter(context);
        LayoutParams middleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        middleParams.addRule(END_OF, startView.getId());
        middleParams.addRule(START_OF, endView.getId());
        addView(middleView, middleParams);
    }

    public final void addLeftView(View view) {
        startView.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public final void addRightView(View view, LinearLayout.LayoutParams params) {
        endView.addView(view, params);
    }

    public final void addRightViews(View... views) {
        for (View view : views) {
            endView.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public final ViewCenter getViewCenter() {
        return middleView;
    }

    /** Empties every slot and shows the plain island again. */
    public final void collapse() {
        startView.removeAllViews();
        endView.removeAllViews();
        updateLayout();
    }

    /** Clears the centre, so the slots' new contents are laid out afresh. */
    public final void updateLayout() {
        middleView.removeAllViews();
        middleView.setBlend(false);
        requestLayout();
    }

    public final void reload() {
        collapse();
    }

    public final void setAutoHide(boolean enabled) {
        this.autoHide = enabled;
    }

    /** The centre slot; with blend on, a notification's own (light) layout is inverted to show on black. */
    public static final class ViewCenter extends LinearLayout {
        public ViewCenter(Context context) {
            super(context);
            setGravity(Gravity.CENTER_VERTICAL);
        }

        public final void setBlend(boolean blend) {
            if (!blend) {
                setLayerType(LAYER_TYPE_NONE, null);
                return;
            }
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[] {
                    -1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0})));
            setLayerType(LAYER_TYPE_HARDWARE, paint);
        }
    }
}
