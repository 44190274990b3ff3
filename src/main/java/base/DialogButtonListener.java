/*
 * OK button of the colour dialog. The colour is already saved while it is picked, so the button
 * only closes the dialog. One shared instance, CONFIRM, serves every dialog.
 */
package base;

import android.content.DialogInterface;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public static final DialogButtonListener CONFIRM = new DialogButtonListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
