/*
 * Click action that opens AllAppsActivity from the MainActivity held by a
 * MainActivity.SettingsLayout.
 */
package com.belvevel.dynamicisland.ios.phone.views;

import android.content.Intent;

import click.ClickAction;

public final class AllAppsClickListener extends ClickAction {
    public final MainActivity.SettingsLayout activity;

    public AllAppsClickListener(MainActivity.SettingsLayout activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick() {
        // Unlike SettingsClickListener, the Intent is built from mainActivity itself rather than
        // from the layout's context.
        Intent intent = new Intent(this.activity.mainActivity, AllAppsActivity.class);
        // Both flags are ORed into a single flag value before the activity starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.mainActivity.startActivity(intent);
    }
}
