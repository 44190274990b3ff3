/*
 * Listens to the colour wheel of SettingActivity's colour dialog: each colour chosen is saved as
 * "display_color" in the app's preferences and sent to DynamicService with action code 10, which
 * redraws the island's border in that colour.
 */
package base;

import android.content.Context;
import com.belvevel.dynamicisland.ios.phone.views.SettingActivity;

public final class ColorChangeListener {
    public final SettingActivity activity;

    public ColorChangeListener(SettingActivity activity) {
        this.activity = activity;
    }

    public final void onColorChanged(int color) {
        activity.getSharedPreferences("com.dynamicisland.ios.phone.pref", Context.MODE_PRIVATE).edit().putInt("display_color", color).apply();
        activity.notifyServiceWithValue(10, color);
    }
}
