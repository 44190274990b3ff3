/*
 * First choice of the wind-speed dialog (case 1): stores km/h, tells the callback and closes the
 * dialog.
 */
package handlers;

import android.app.Dialog;
import android.view.View;

import com.belvevel.dynamicisland.ios.phone.views.MainActivity;

import widget.Callbacks;

public final class UnitPickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Callbacks.Listener callback;
    public final Dialog dialog;
    public final int type;

    public UnitPickListener(MainActivity activity, Callbacks.Listener callback, Dialog dialog, int type) {
        this.activity = activity;
        this.callback = callback;
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        UnitChoiceListener.saveWindSpeed(this.activity, this.callback, this.dialog, 0);
    }
}
