/*
 * Text field of the notification island's reply row; ReplyClickListener reads and clears it.
 */
package app.widget;

import android.content.Context;
import android.widget.EditText;

public final class ReplyEditText extends EditText {
    public ReplyEditText(Context context) {
        super(context);
    }
}
