/*
 * Unit dialog choices: case 0 is the wind dialog's third choice (mph), case 1 the temperature
 * dialog's second (Fahrenheit).
 */
package handlers;

import android.app.Dialog;
import android.view.View;

import com.belvevel.dynamicisland.ios.phone.views.MainActivity;

import widget.Callbacks;

/**
 * Saves a unit choice through UnitChoiceListener's shared savers, which store it in preferences,
 * pass it to the callback and then close the dialog.
 */
public final class UnitOptionListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Callbacks.Listener callback;
    public final Dialog dialog;
    public final int type;

    public UnitOptionListener(MainActivity activity, Callbacks.Listener callback, Dialog dialog, int type) {
        this.activity = activity;
        this.callback = callback;
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        if (this.type == 0) {
            // The wind-speed code 2 is written to "wind_speed" and the callback receives the same
            // 2.
            UnitChoiceListener.saveWindSpeed(this.activity, this.callback, this.dialog, 2);
        } else {
            // Every type other than 0 takes this branch; "celsius" is stored as false and the
            // callback receives 0.
            UnitChoiceListener.saveTemperature(this.activity, this.callback, this.dialog, false);
        }
    }
}
