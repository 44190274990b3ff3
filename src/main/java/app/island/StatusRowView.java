/*
 * One row of the app picker: the app's icon, its name and a switch that shows whether the island
 * shows that app. setStatus only changes what the switch shows; a tap reports through the
 * listener given to setStatusResult.
 */
package app.island;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belvevel.dynamicisland.ios.phone.customview.SwitchView;
import com.belvevel.dynamicisland.ios.phone.customview.TextViewCustomFont;

import app.core.UiHelper;
import island.SettingsListener;

/**
 * The RelativeLayout places the icon at the start, the switch at the end, and the title between
 * them through END_OF and START_OF rules that refer to the other views by id. Every size comes
 * from one eighth of UiHelper.getMinDisplaySize.
 */
public final class StatusRowView extends RelativeLayout {
    public final ImageView iconView;
    public final TextViewCustomFont titleView;
    public final StatusView statusView;

    public StatusRowView(Context context) {
        super(context);
        // Generated ids are what the title's relative rules refer to; without ids on the icon and
        // switch those rules cannot place it.
        setId(View.generateViewId());
        // With a base of 1080, size is 135: a 135-pixel icon with 33-pixel side and 16-pixel
        // vertical margins, and a 221 by 67 switch 33 pixels from the end.
        int size = UiHelper.getMinDisplaySize(context) / 8;
        iconView = new ImageView(context);
        iconView.setId(View.generateViewId());
        LayoutParams iconParams = new LayoutParams(size, size);
        iconParams.addRule(CENTER_VERTICAL);
        iconParams.setMargins(size / 4, size / 8, size / 4, size / 8);
        addView(iconView, iconParams);
        statusView = new StatusView(context);
        statusView.setId(View.generateViewId());
        LayoutParams statusParams = new LayoutParams(size * 136 / 83, size / 2);
        statusParams.addRule(ALIGN_PARENT_END);
        statusParams.addRule(CENTER_VERTICAL);
        statusParams.setMargins(0, 0, size / 4, 0);
        addView(statusView, statusParams);
        titleView = new TextViewCustomFont(context, null);
        titleView.setTextColor(Color.BLACK);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_VERTICAL);
        // Both ids are set before these rules are made, so the title fills exactly the gap between
        // icon and switch.
        titleParams.addRule(END_OF, iconView.getId());
        titleParams.addRule(START_OF, statusView.getId());
        addView(titleView, titleParams);
    }

    public final void setStatusResult(SettingsListener result) {
        // The listener is handed straight to the inner SwitchView, which makes the tap report.
        statusView.switchView.setStatusResult(result);
    }

    /**
     * Wraps the SwitchView in a frame it fills, so the switch takes the size set by the row's
     * layout params.
     */
    public static final class StatusView extends FrameLayout {
        public final SwitchView switchView;

        public StatusView(Context context) {
            super(context);
            switchView = new SwitchView(context);
            addView(switchView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        public final void setStatus(boolean status) {
            switchView.setChecked(status);
        }
    }
}
