/*
 * Round cover art for the compact media overlay. animator turns the view a full circle every ten
 * seconds, repeating, while music plays; stopAnimator halts the turn.
 */
package app.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public final class ArtworkView extends ImageView {
    public final ObjectAnimator animator;

    public ArtworkView(Context context) {
        super(context);
        animator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
        animator.setDuration(10000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
    }

    public final void stopAnimator() {
        animator.cancel();
    }
}
