/*
 * Forwards a click to a stored dialog; the index picks which: 3 is ConfirmDialog's cancel button,
 * 4 RatingDialog's ok button.
 */
package app.click;

import android.view.View;

import app.ui.ConfirmDialog;
import app.ui.RatingDialog;

public final class IndexedClickListener implements View.OnClickListener {
    public final int c;
    public final Object d;

    public IndexedClickListener(Object target, int index) {
        this.c = index;
        this.d = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.c) {
            case 3:
                ((ConfirmDialog) this.d).onButtonClick(view);
                break;
            case 4:
                ((RatingDialog) this.d).onOkClick();
                break;
            default:
                break;
        }
    }
}
