/*
 * Forwards a click to a stored dialog; the index picks which: 3 is ConfirmDialog's cancel button,
 * 4 RatingDialog's ok button.
 */
package app.click;

import android.view.View;

import app.ui.ConfirmDialog;
import app.ui.RatingDialog;

public final class IndexedClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public IndexedClickListener(Object target, int index) {
        this.type = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 3:
                ((ConfirmDialog) this.target).onButtonClick(view);
                break;
            case 4:
                ((RatingDialog) this.target).onOkClick();
                break;
            default:
                break;
        }
    }
}
