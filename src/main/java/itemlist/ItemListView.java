/*
 * Vertical list block on MainActivity's settings screen, placed between the toggle card and the
 * position card. It keeps the ItemCallback its owner sets.
 */
package itemlist;

import android.content.Context;
import android.widget.LinearLayout;

import itemcallback.ItemCallback;

public final class ItemListView extends LinearLayout {
    public ItemCallback itemCallback;

    public ItemListView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    public final void setItemCallback(ItemCallback itemCallback) {
        this.itemCallback = itemCallback;
    }
}
