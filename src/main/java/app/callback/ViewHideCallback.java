/*
 * Takes the status overlay's weather card off the window once it has hidden itself (kind 11).
 */
package app.callback;

import app.overlay.StatusOverlay;
import island.IslandViewListener;

public final class ViewHideCallback implements IslandViewListener {
    public final StatusOverlay d;
    public final int c;

    public ViewHideCallback(StatusOverlay target, int kind) {
        this.d = target;
        this.c = kind;
    }

    @Override
    public final void hideView() {
        if (d.attached) {
            // Cleared first, so a repeat call does nothing even if the removal throws.
            d.attached = false;
            try {
                d.windowManager.removeView(d.overlay);
            } catch (Exception e) {
                // removal failures are ignored
            }
        }
    }
}
