/*
 * The main screen's row with a switch at the end (the switch is made and added by the caller).
 * statusCallback keeps the settings layout the switch belongs to, for the switch's listener.
 */
package widgets;

import android.content.Context;

import com.belvevel.dynamicisland.ios.phone.customview.SwitchView;

import handlers.DynamicToggleCallback;

public final class ToggleRow extends BaseRow {
    public DynamicToggleCallback statusCallback;
    public SwitchView switchView;

    public ToggleRow(Context context) {
        super(context);
    }

    /**
     * Shows the state on the switch without reporting it to the listener.
     */
    public final void setStatus(boolean enabled) {
        this.switchView.setChecked(enabled);
    }
}
