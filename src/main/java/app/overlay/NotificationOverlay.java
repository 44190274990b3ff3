/*
 * Keeps the list of status bar notifications and the NotificationIsland window that displays them.
 * Three icons, padded by IslandController, act on entries when clicked. show attaches the window
 * once, and setActive(false) hides the view but leaves the window attached. When
 * removeNotification empties the list, it reaches the owning IslandController through the callback
 * to drop delay 60 and collapse the island.
 */
package app.overlay;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Handler;
import android.service.notification.StatusBarNotification;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import app.core.PrefsStore;
import app.core.UiHelper;
import app.island.NotificationIsland;
import com.applovin.exoplayer2.i.SharedCallback;
import com.facebook.internal.ForwardingClickListener;

import java.util.ArrayList;

public final class NotificationOverlay {

    public interface NotificationCallback {
    }

    public final Context context;
    public final WindowManager windowManager;
    public final NotificationIsland notificationView;
    public final WindowManager.LayoutParams overlayParams;
    public final NotificationCallback callback;

    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final ImageView contentIcon;

    public final ArrayList<StatusBarNotification> notifications;
    public final Handler handler;

    /**
     * Starts at 100, and IslandController.updateSize overwrites it with the island height.
     */
    public int timeout = 100;
    /**
     * Prevents a second addView, and is reset when addView throws so a later show can retry.
     */
    public boolean attached;
    public boolean active;

    /**
     * Cancelled by removeNotification once the list becomes empty.
     */
    public final androidx.emoji2.text.PostedTask hideTask = new androidx.emoji2.text.PostedTask(this, 11);

    public NotificationOverlay(Context context, WindowManager windowManager, NotificationCallback callback) {
        this.context = context;
        this.windowManager = windowManager;
        this.callback = callback;
        this.notifications = new ArrayList<>();
        this.handler = new Handler();

        this.leftIcon = new ImageView(context);
        this.rightIcon = new ImageView(context);
        this.contentIcon = new ImageView(context);
        this.leftIcon.setAdjustViewBounds(true);
        this.rightIcon.setAdjustViewBounds(true);
        this.contentIcon.setAdjustViewBounds(true);

        int maxSize = UiHelper.getMinDisplaySize(context);

        this.overlayParams = new WindowManager.LayoutParams((int) (((float) maxSize) - ((2.0f * ((float) maxSize)) / 100.0f)), WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY, 524800, PixelFormat.TRANSLUCENT);
        this.overlayParams.flags = this.overlayParams.flags | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        this.overlayParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        this.overlayParams.format = PixelFormat.TRANSLUCENT;

        windowManager.getDefaultDisplay().getRealSize(new Point());
        this.overlayParams.y = PrefsStore.getDisplayY(context);
        this.overlayParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The final width uses the same 2.6%-per-side margin as the other overlays, which is 1024
        // for a 1080 side.
        this.overlayParams.width = maxSize - ((int) (((float) maxSize * 2.6f) / 100.0f)) * 2;

        this.notificationView = new NotificationIsland(context);
        this.notificationView.setViewHideResult(new SharedCallback(this, 13));

        // Both the click and the long press on contentIcon act on the entry at index 2.
        this.contentIcon.setOnClickListener(new ActionClickListener(this, 0));
        this.contentIcon.setOnLongClickListener(new NotificationLongClickListener(this));
        this.rightIcon.setOnClickListener(new ForwardingClickListener(this, 2));
        this.rightIcon.setOnLongClickListener(new LongClickHandler(this, 1));
    }

    public final void show() {
        if (!attached) {
            attached = true;
            try {
                windowManager.addView(notificationView, overlayParams);
            } catch (Exception ignored) {
                attached = false;
            }
        }
    }

    /**
     * Sends the content intent of the first entry. Nothing happens on an empty list or on a
     * notification without an intent, and a cancelled intent is only logged.
     */
    public final void launchContent() {
        if (notifications.size() > 0) {
            PendingIntent intent = notifications.get(0).getNotification().contentIntent;
            if (intent != null) {
                try {
                    intent.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Click on rightIcon: sends the content intent of the second entry, or of the first while only
     * one is held, like its long press.
     */
    public final void launchRight() {
        if (notifications.size() >= 2) {
            PendingIntent intent = notifications.get(1).getNotification().contentIntent;
            if (intent != null) {
                try {
                    intent.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            }
        } else {
            launchContent();
        }
    }

    /**
     * hideTask, ten seconds after the last post: drops every entry, so the last removal collapses
     * the island.
     */
    public final void clearNotifications() {
        while (!notifications.isEmpty()) {
            removeNotification(notifications.get(0));
        }
    }

    /**
     * Shows the entry at index 0 and attaches the window. An empty list is a no-op.
     */
    public final void showLatest() {
        if (notifications.size() > 0) {
            notificationView.setNotification(notifications.get(0));
            notificationView.setShow(true);
            show();
        }
    }

    public final void setActive(boolean isActive) {
        active = isActive;
        if (!isActive && attached) {
            notificationView.setShow(false);
        }
    }

    public final void removeNotification(StatusBarNotification sbn) {
        // A null argument is ignored. Matching is by package name only, so any notification from
        // the same app counts.
        if (sbn != null) {
            boolean found = false;
            // Only the first notification of the same package is removed
            for (StatusBarNotification notification : notifications) {
                if (notification.getPackageName().equals(sbn.getPackageName())) {
                    notifications.remove(notification);
                    found = true;
                    break;
                }
            }
            if (found) {
                // Once the list is empty: cancel hideTask, deactivate, drop the island's 60 delay,
                // and collapse if the island is attached.
                if (notifications.size() == 0) {
                    handler.removeCallbacks(hideTask);
                    // callback must be an IslandController.IslandNotificationCallback, or this
                    // cast throws ClassCastException.
                    IslandController island = ((IslandController.IslandNotificationCallback) callback).island;
                    island.notificationOverlay.setActive(false);
                    island.removeDelay(60);
                    if (island.showIsland) {
                        island.scheduleHide();
                        return;
                    }
                    return;
                }
                // While entries remain, a collapse is rescheduled only when leftIcon sits in a
                // parent view and the island is attached.
                if (leftIcon.getParent() != null) {
                    IslandController island = ((IslandController.IslandNotificationCallback) callback).island;
                    if (island.showIsland) {
                        island.scheduleHide();
                    }
                }
            }
        }
    }
}
