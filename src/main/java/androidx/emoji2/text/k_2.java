/*
 * Forwards one callback to a stored target object. The constructor stores the target and an
 * integer type code; the type code picks which method of the target runs.
 */
package androidx.emoji2.text;

public final class k_2 implements Runnable {
    public final int c;
    public final Object d;

    public k_2(Object target, int type) {
        this.c = type;
        this.d = target;
    }

    @Override
    public final void run() {
        switch (this.c) {
            case 13:
                // The requirement screen asks for its pending requirement.
                ((com.belvevel.dynamicisland.ios.phone.views.RequirementActivity) this.d).openRequirementSettings();
                break;
            case 11:
                // Notification overlay's hide task: its entries have timed out.
                ((app.overlay.NotificationOverlay) this.d).clearNotifications();
                break;
            default:
                break;
        }
    }
}
