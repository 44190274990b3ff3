/*
 * One launchable app as listed by AllAppsActivity and looked up by UiHelper: its icon, label,
 * package, launcher activity and user. The package name is its id in the saved app selection.
 */
package app.model;

import android.graphics.drawable.Drawable;
import android.os.UserHandle;

public final class NotificationItem {
    public final Drawable icon;
    public final String title;
    public final String id;
    public final String activityName;
    public final UserHandle user;

    public NotificationItem(Drawable icon, String title, String packageName, String activityName, UserHandle user) {
        this.icon = icon;
        this.title = title;
        this.id = packageName;
        this.activityName = activityName;
        this.user = user;
    }
}
