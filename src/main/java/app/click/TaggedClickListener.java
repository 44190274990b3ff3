/*
 * Forwards a click to a stored island view; the tag picks which: 6 is the media island's previous
 * button, 7 a notification island action button.
 */
package app.click;

import android.view.View;

import app.island.MediaIsland;
import app.island.NotificationIsland;

public final class TaggedClickListener implements View.OnClickListener {
    public final int c;
    public final Object d;

    public TaggedClickListener(Object target, int tag) {
        this.c = tag;
        this.d = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.c) {
            case 6:
                ((MediaIsland) this.d).onControlClick(view);
                break;
            case 7:
                ((NotificationIsland.ActionButton) this.d).onActionClick();
                break;
            default:
                break;
        }
    }
}
