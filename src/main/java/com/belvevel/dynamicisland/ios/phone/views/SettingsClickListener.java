/*
 * Click action for the settings entry of MainActivity.SettingsLayout. It opens SettingActivity
 * through the layout's mainActivity and builds the Intent from the layout's context.
 */
package com.belvevel.dynamicisland.ios.phone.views;

import android.content.Intent;

import click.ClickAction;

public final class SettingsClickListener extends ClickAction {
    public final MainActivity.SettingsLayout activity;

    public SettingsClickListener(MainActivity.SettingsLayout activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick() {
        this.activity.mainActivity.startActivity(new Intent(this.activity.getContext(), SettingActivity.class));
    }
}
