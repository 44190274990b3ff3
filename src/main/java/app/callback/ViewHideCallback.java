/*
 * Takes the status overlay's weather card off the window once it has hidden itself (kind 11).
 */
package app.callback;

import app.overlay.StatusOverlay;
import island.IslandViewListener;

public final class ViewHideCallback implements IslandViewListener {
    public final StatusOverlay target;
    public final int type;

    public ViewHideCallback(StatusOverlay target, int kind) {
        this.target = target;
        this.type = kind;
    }

    @Override
    public final void hideView() {
        if (target.attached) {
            // Cleared first, so a repeat call does nothing even if the removal throws.
            target.attached = false;
            try {
                target.windowManager.removeView(target.overlay);
            } catch (Exception e) {
                // removal failures are ignored
            }
        }
    }
}
