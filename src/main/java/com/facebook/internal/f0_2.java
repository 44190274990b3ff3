/*
 * Forwards one callback to a stored target object. The constructor stores the target and an
 * integer type code; the type code picks which method of the target runs.
 */
package com.facebook.internal;

public final class f0_2 implements android.view.View.OnClickListener {
    public final int c;
    public final Object d;

    public f0_2(Object target, int type) {
        this.c = type;
        this.d = target;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (this.c) {
            case 1:
                // Click on the island.
                ((app.overlay.IslandController) this.d).openCurrent();
                break;
            case 3:
                // Cancel button of the rating dialog.
                ((app.ui.RatingDialog) this.d).cancel();
                break;
            case 6:
                // Back button of the app list.
                ((com.belvevel.dynamicisland.ios.phone.views.AllAppsActivity) this.d).finish();
                break;
            case 8:
                // Continue button of the requirement screen: skips the step shown and moves on.
                ((com.belvevel.dynamicisland.ios.phone.views.RequirementActivity) this.d).showNextRequirement();
                break;
            case 9:
                // Back button of the island settings.
                ((com.belvevel.dynamicisland.ios.phone.views.SettingActivity) this.d).finish();
                break;
            case 2:
                // Right icon of the notification overlay.
                ((app.overlay.NotificationOverlay) this.d).launchRight();
                break;
            case 4:
                // Next button of the media island.
                ((app.island.MediaIsland) this.d).onControlClick(view);
                break;
            default:
                break;
        }
    }
}
