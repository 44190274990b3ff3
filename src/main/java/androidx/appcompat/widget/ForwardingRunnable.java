/*
 * Forwards one callback to a stored target object. The constructor stores the target and an
 * integer type code; the type code picks which method of the target runs.
 */
package androidx.appcompat.widget;

public final class ForwardingRunnable implements Runnable {
    public final int type;
    public final Object target;

    public ForwardingRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 7:
                // Background load of the app list.
                ((com.belvevel.dynamicisland.ios.phone.views.AllAppsActivity) this.target).loadInstalledApps();
                break;
            case 8:
                // End of the splash: on to the requirement screen or the main screen.
                ((com.belvevel.dynamicisland.ios.phone.views.SplashActivity) this.target).openNextScreen();
                break;
            case 5:
                // End of an island view's hide animation.
                ((app.island.DynamicIslandView) this.target).onHidden();
                break;
            case 6:
                // 200 ms after the last configuration change: the island is laid out again.
                ((com.belvevel.dynamicisland.ios.phone.service.DynamicService) this.target).onConfigurationSettled();
                break;
            default:
                break;
        }
    }
}
