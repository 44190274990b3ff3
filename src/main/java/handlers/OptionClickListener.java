/*
 * Clicks of MainActivity.SettingsLayout: 0 switches the island between always on and on
 * notification only, 1 asks for location access, 2 opens a feedback mail.
 */
package handlers;

import android.content.Intent;
import android.view.View;

import com.belvevel.dynamicisland.ios.phone.R;
import com.belvevel.dynamicisland.ios.phone.service.DynamicService;
import com.belvevel.dynamicisland.ios.phone.views.MainActivity;
import com.belvevel.dynamicisland.ios.phone.views.MultiplePermissionListener;
import com.karumi.dexter.Dexter;

import app.core.PrefsStore;
import app.ui.EmailRunnable;
import app.ui.RatingDialog;

public final class OptionClickListener implements View.OnClickListener {
    public final MainActivity.SettingsLayout target;
    public final int type;

    public OptionClickListener(MainActivity.SettingsLayout settingsLayout, int type) {
        this.type = type;
        this.target = settingsLayout;
    }

    @Override
    public final void onClick(View view) {
        MainActivity.SettingsLayout settingsLayout = this.target;
        MainActivity activity = settingsLayout.mainActivity;
        switch (this.type) {
            case 0: {
                // The stored mode flips, the button shows the new one and the service applies it
                // (data_notification 2).
                boolean style = !PrefsStore.isStyle(activity);
                PrefsStore.setStyle(activity, style);
                settingsLayout.alwaysOnText.setText(style ? R.string.notify_on_display : R.string.always_on_display);
                Intent intent = new Intent(activity, DynamicService.class);
                intent.putExtra("data_notification", 2);
                activity.startService(intent);
                return;
            }
            case 1:
                // When both are granted the row is hidden and the weather lookup starts.
                Dexter.withContext(activity).withPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION").withListener(new MultiplePermissionListener(settingsLayout)).check();
                return;
            default:
                // The rating dialog's mail sender is used without showing the dialog.
                new EmailRunnable(new RatingDialog(activity, () -> { })).run();
        }
    }
}
