/*
 * Dexter callback for a single permission request made from MainActivity.SettingsLayout. A grant
 * calls refreshCalendarStatus on the layout. A denial does nothing. When a rationale is due, the
 * request simply continues without one being shown.
 */
package com.belvevel.dynamicisland.ios.phone.views;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public final class SinglePermissionListener implements PermissionListener {
    public final MainActivity.SettingsLayout activity;

    public SinglePermissionListener(MainActivity.SettingsLayout settingsLayout) {
        this.activity = settingsLayout;
    }

    /**
     * A denial leaves the layout unchanged, so its status stays as it was before the request.
     */
    @Override
    public final void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
        permissionToken.continuePermissionRequest();
    }

    @Override
    public final void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
        this.activity.refreshCalendarStatus();
    }
}
