/*
 * Forwards one callback to a stored target object. The constructor stores the target and an
 * integer type code; the type code picks which method of the target runs.
 */
package androidx.emoji2.text;

public final class PostedTask implements Runnable {
    public final int type;
    public final Object target;

    public PostedTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 13:
                // The requirement screen asks for its pending requirement.
                ((com.belvevel.dynamicisland.ios.phone.views.RequirementActivity) this.target).openRequirementSettings();
                break;
            case 11:
                // Notification overlay's hide task: its entries have timed out.
                ((app.overlay.NotificationOverlay) this.target).clearNotifications();
                break;
            default:
                break;
        }
    }
}
