/*
 * Handles a long press: when the owner holds more than two notifications, the third one (index 2)
 * is shown in the notification view and its window is attached.
 */
package app.overlay;

import android.view.View;

public final class NotificationLongClickListener implements View.OnLongClickListener {
    public final NotificationOverlay owner;

    public NotificationLongClickListener(NotificationOverlay overlay) {
        this.owner = overlay;
    }

    @Override
    public final boolean onLongClick(View view) {
        NotificationOverlay overlay = this.owner;
        if (overlay.notifications.size() > 2) {
            overlay.notificationView.setNotification(overlay.notifications.get(2));
            overlay.notificationView.setShow(true);
            overlay.show();
        }
        // Always consumes the long press, so no click follows it.
        return true;
    }
}
