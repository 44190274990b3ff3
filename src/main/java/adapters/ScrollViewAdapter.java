/*
 * Tells BounceDecorator about a ScrollView: which view to move and whether its content is
 * scrolled to the very top or bottom. type is the adapter kind its creators pass; 8 is the
 * vertical ScrollView, the only kind in use.
 */
package adapters;

import android.widget.ScrollView;

public final class ScrollViewAdapter {
    public final ScrollView view;
    public final int type;

    public ScrollViewAdapter(ScrollView view, int type) {
        this.view = view;
        this.type = type;
    }

    public final boolean isInAbsoluteStart() {
        return !view.canScrollVertically(-1);
    }

    public final boolean isInAbsoluteEnd() {
        return !view.canScrollVertically(1);
    }
}
