/*
 * Forwards a click to a stored island view; the tag picks which: 6 is the media island's previous
 * button, 7 a notification island action button.
 */
package app.click;

import android.view.View;

import app.island.MediaIsland;
import app.island.NotificationIsland;

public final class TaggedClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public TaggedClickListener(Object target, int tag) {
        this.type = tag;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 6:
                ((MediaIsland) this.target).onControlClick(view);
                break;
            case 7:
                ((NotificationIsland.ActionButton) this.target).onActionClick();
                break;
            default:
                break;
        }
    }
}
