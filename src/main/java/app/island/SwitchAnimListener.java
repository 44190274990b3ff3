/*
 * Ends the crossFadeRows swap: once the fade animation finishes, it hides the island's action row
 * and shows its reply row.
 */
package app.island;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class SwitchAnimListener extends AnimatorListenerAdapter {
    /**
     * Constant true, so each end event takes the reply-visible branch.
     */
    public final boolean replyVisible = true;
    public final NotificationIsland island;

    public SwitchAnimListener(NotificationIsland island) {
        this.island = island;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // 0 is View.VISIBLE; setting visibility here lets the alpha fade finish before the layout
        // changes.
        island.actionRow.setVisibility(replyVisible ? View.GONE : 0);
        island.replyRow.setVisibility(replyVisible ? 0 : View.GONE);
    }
}
