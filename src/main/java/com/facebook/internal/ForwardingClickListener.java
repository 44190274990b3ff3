/*
 * Forwards one callback to a stored target object. The constructor stores the target and an
 * integer type code; the type code picks which method of the target runs.
 */
package com.facebook.internal;

public final class ForwardingClickListener implements android.view.View.OnClickListener {
    public final int type;
    public final Object target;

    public ForwardingClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (this.type) {
            case 1:
                // Click on the island.
                ((app.overlay.IslandController) this.target).openCurrent();
                break;
            case 3:
                // Cancel button of the rating dialog.
                ((app.ui.RatingDialog) this.target).cancel();
                break;
            case 6:
                // Back button of the app list.
                ((com.belvevel.dynamicisland.ios.phone.views.AllAppsActivity) this.target).finish();
                break;
            case 8:
                // Continue button of the requirement screen: skips the step shown and moves on.
                ((com.belvevel.dynamicisland.ios.phone.views.RequirementActivity) this.target).showNextRequirement();
                break;
            case 9:
                // Back button of the island settings.
                ((com.belvevel.dynamicisland.ios.phone.views.SettingActivity) this.target).finish();
                break;
            case 2:
                // Right icon of the notification overlay.
                ((app.overlay.NotificationOverlay) this.target).launchRight();
                break;
            case 4:
                // Next button of the media island.
                ((app.island.MediaIsland) this.target).onControlClick(view);
                break;
            default:
                break;
        }
    }
}
