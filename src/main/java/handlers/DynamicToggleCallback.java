/*
 * Kept by the main switch row (ToggleRow.statusCallback) so the switch's listener can reach the
 * settings layout the row sits in.
 */
package handlers;

import com.belvevel.dynamicisland.ios.phone.views.MainActivity;

public final class DynamicToggleCallback {
    public final MainActivity.SettingsLayout settingsLayout;

    public DynamicToggleCallback(MainActivity.SettingsLayout settingsLayout) {
        this.settingsLayout = settingsLayout;
    }
}
