/*
 * The island's Bluetooth pair, shown in state 40 when Bluetooth comes on: the Bluetooth icon and
 * its label. IslandController sizes both.
 */
package com.facebook.internal;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.belvevel.dynamicisland.ios.phone.R;
import com.belvevel.dynamicisland.ios.phone.customview.TextViewCustomFont;

public final class BluetoothLabel {
    public final ImageView icon;
    public final TextViewCustomFont label;

    public BluetoothLabel(Context context) {
        this.icon = new ImageView(context);
        icon.setImageResource(R.drawable.ic_bluetooth_music);
        this.label = new TextViewCustomFont(context, null);
        label.setText(R.string.bluetooth);
        label.setTextColor(Color.WHITE);
    }
}
