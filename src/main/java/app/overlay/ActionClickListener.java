/*
 * One click listener shared by several owners, with behavior chosen by actionType. target must be
 * the type the chosen case casts to, or the cast throws ClassCastException.
 */
package app.overlay;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import app.ui.ConfirmDialog;
import app.island.MediaIsland;
import app.ui.AccessibilityFragment;
import com.belvevel.dynamicisland.ios.phone.service.DynamicService;

public final class ActionClickListener implements View.OnClickListener {
    public final int actionType;
    public final Object target;

    public ActionClickListener(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0 -> {
                NotificationOverlay overlay = (NotificationOverlay) target;
                // Acts on the third notification, index 2, and only when the list holds more than
                // two. A cancelled intent is logged rather than thrown.
                if (overlay.notifications.size() > 2) {
                    PendingIntent intent = overlay.notifications.get(2).getNotification().contentIntent;
                    if (intent != null) {
                        try {
                            intent.send();
                        } catch (PendingIntent.CanceledException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            case 1 -> ((ConfirmDialog) target).onButtonClick(view);
            case 2 -> ((MediaIsland) target).onControlClick(view);
            // Any other actionType opens the system accessibility settings in a fresh task,
            // passing this service's flattened component name as an extra.
            default -> {
                AccessibilityFragment fragment = (AccessibilityFragment) target;
                ComponentName componentName = new ComponentName(fragment.getActivity(), DynamicService.class);
                Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra(":settings:fragment_args_key", componentName.flattenToString());
                fragment.getActivity().startActivity(intent);
            }
        }
    }
}
