/*
 * A tappable row of the main screen that leads somewhere: icon, title and, once applyStyle has
 * run, an arrow at the end.
 */
package widgets;

import android.content.Context;
import android.widget.ImageView;

import com.belvevel.dynamicisland.ios.phone.R;

public final class SettingRow extends BaseRow {

    public SettingRow(Context context) {
        super(context);
    }

    /**
     * Adds the end arrow, a third of the icon size, and makes the row clickable.
     */
    public final void applyStyle() {
        ImageView arrowView = new ImageView(this.getContext());
        arrowView.setImageResource(R.drawable.ic_arrow);
        int arrowSize = this.screenSize * 7 / 300;
        LayoutParams arrowParams = new LayoutParams(arrowSize, arrowSize * 2);
        arrowParams.addRule(CENTER_VERTICAL);
        arrowParams.addRule(ALIGN_PARENT_END);
        arrowParams.setMarginEnd(this.titlePadding);
        this.addView(arrowView, arrowParams);
        this.setClickable(true);
    }
}
