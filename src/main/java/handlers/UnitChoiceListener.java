/*
 * Unit dialog choices: case 1 is the wind dialog's second choice (m/s), case 2 the temperature
 * dialog's first (Celsius). Each stores the unit in com.dynamicisland.ios.phone.pref, tells the
 * callback and closes the dialog.
 */
package handlers;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.belvevel.dynamicisland.ios.phone.views.MainActivity;

import widget.Callbacks;

public final class UnitChoiceListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Callbacks.Listener callback;
    public final Dialog dialog;
    public final int type;

    public UnitChoiceListener(MainActivity activity, Callbacks.Listener callback, Dialog dialog, int type) {
        this.activity = activity;
        this.callback = callback;
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        if (this.type == 1) {
            saveWindSpeed(this.activity, this.callback, this.dialog, 1);
        } else {
            saveTemperature(this.activity, this.callback, this.dialog, true);
        }
    }

    /**
     * wind_speed holds the code WeatherUtils.getWindSpeedUnit names: 0 km/h, 1 m/s, 2 mph.
     */
    public static void saveWindSpeed(Context context, Callbacks.Listener callback, Dialog dialog, int unit) {
        context.getSharedPreferences("com.dynamicisland.ios.phone.pref", Context.MODE_PRIVATE).edit().putInt("wind_speed", unit).apply();
        callback.onUnitChanged(unit);
        dialog.dismiss();
    }

    /**
     * The callback gets 1 for Celsius and 0 for Fahrenheit.
     */
    public static void saveTemperature(Context context, Callbacks.Listener callback, Dialog dialog, boolean celsius) {
        context.getSharedPreferences("com.dynamicisland.ios.phone.pref", Context.MODE_PRIVATE).edit().putBoolean("celsius", celsius).apply();
        callback.onUnitChanged(celsius ? 1 : 0);
        dialog.dismiss();
    }
}
