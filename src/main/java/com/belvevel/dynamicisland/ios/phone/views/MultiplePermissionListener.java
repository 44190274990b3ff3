/*
 * Dexter callback for a multi-permission request from MainActivity.SettingsLayout. Rationale
 * prompts continue the request at once. When results arrive, the layout's location status is
 * updated and location is checked, but only if every permission was granted.
 */
package com.belvevel.dynamicisland.ios.phone.views;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public final class MultiplePermissionListener implements MultiplePermissionsListener {
    public final MainActivity.SettingsLayout activity;

    public MultiplePermissionListener(MainActivity.SettingsLayout mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        permissionToken.continuePermissionRequest();
    }

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        // A partial grant does nothing. When all permissions are granted, updateLocationStatus
        // runs before checkLocationEnabled.
        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            this.activity.updateLocationStatus();
            this.activity.checkLocationEnabled();
        }
    }
}
