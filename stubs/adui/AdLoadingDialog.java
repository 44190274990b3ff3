/*
 * Stand-in for the ad library's "loading ad" dialog: a plain dialog with a spinner, shown for the
 * moment before an interstitial.
 */
package adui;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public final class AdLoadingDialog extends Dialog {

    public AdLoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
    }
}
