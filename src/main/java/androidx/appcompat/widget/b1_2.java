/*
 * Forwards one callback to a stored target object. The constructor stores the target and an
 * integer type code; the type code picks which method of the target runs.
 */
package androidx.appcompat.widget;

public final class b1_2 implements Runnable {
    public final int c;
    public final Object d;

    public b1_2(Object target, int type) {
        this.c = type;
        this.d = target;
    }

    @Override
    public final void run() {
        switch (this.c) {
            case 7:
                // Background load of the app list.
                ((com.belvevel.dynamicisland.ios.phone.views.AllAppsActivity) this.d).loadInstalledApps();
                break;
            case 8:
                // End of the splash: on to the requirement screen or the main screen.
                ((com.belvevel.dynamicisland.ios.phone.views.SplashActivity) this.d).openNextScreen();
                break;
            case 5:
                // End of an island view's hide animation.
                ((app.island.DynamicIslandView) this.d).onHidden();
                break;
            case 6:
                // 200 ms after the last configuration change: the island is laid out again.
                ((com.belvevel.dynamicisland.ios.phone.service.DynamicService) this.d).onConfigurationSettled();
                break;
            default:
                break;
        }
    }
}
