/*
 * Cancel button of the unit dialogs: closes the dialog and changes nothing. Case 0 is the wind
 * dialog's button, case 1 the temperature dialog's.
 */
package handlers;

import android.app.Dialog;
import android.view.View;

public final class DialogCancelListener implements View.OnClickListener {
    public final Dialog target;
    public final int type;

    public DialogCancelListener(Dialog dialog, int type) {
        this.type = type;
        this.target = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Both cases do the same.
        this.target.dismiss();
    }
}
