/*
 * Cancel button of the unit dialogs: closes the dialog and changes nothing. Case 0 is the wind
 * dialog's button, case 1 the temperature dialog's.
 */
package handlers;

import android.app.Dialog;
import android.view.View;

public final class DialogCancelListener implements View.OnClickListener {
    public final Dialog d;
    public final int c;

    public DialogCancelListener(Dialog dialog, int type) {
        this.c = type;
        this.d = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Both cases do the same.
        this.d.dismiss();
    }
}
