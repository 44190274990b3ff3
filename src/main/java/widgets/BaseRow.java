/*
 * Common body of the main screen's rows: an icon at the start, centred vertically, and a
 * single-line black title after it. Sizes follow the smaller screen side, e.g. on 1080 px the icon
 * is 75 px square and the start padding 43 px.
 */
package widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.UiHelper;

public class BaseRow extends RelativeLayout {
    public final ImageView iconView;
    public final TextView titleView;
    public final int titlePadding;
    public final int screenSize;

    public BaseRow(Context context) {
        super(context);
        this.screenSize = UiHelper.getMinDisplaySize(context);
        this.titlePadding = this.screenSize / 25;
        this.iconView = new ImageView(context);
        this.iconView.setId(View.generateViewId());
        int iconSize = this.screenSize * 7 / 100;
        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        iconParams.setMarginStart(this.titlePadding);
        this.addView(this.iconView, iconParams);
        this.titleView = new TextView(context);
        this.titleView.setTextColor(Color.BLACK);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenSize * 3.8F / 100.0F);
        this.titleView.setSingleLine();
        this.titleView.setPadding(this.titlePadding, 0, 0, 0);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleParams.addRule(RelativeLayout.END_OF, this.iconView.getId());
        this.addView(this.titleView, titleParams);
    }

    public final void setIconAndTitle(int iconRes, int titleRes) {
        this.iconView.setImageResource(iconRes);
        this.titleView.setText(titleRes);
    }
}
