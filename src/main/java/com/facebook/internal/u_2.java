/*
 * The island's Bluetooth pair, shown in state 40 when Bluetooth comes on: a the Bluetooth icon
 * (an ImageView), b its label (a TextViewCustomFont). IslandController sizes both.
 */
package com.facebook.internal;

import android.content.Context;
import android.widget.ImageView;

import com.belvevel.dynamicisland.ios.phone.R;
import com.belvevel.dynamicisland.ios.phone.customview.TextViewCustomFont;

public final class u_2 {
    public final Object a;
    public final Object b;

    public u_2(Context context) {
        ImageView icon = new ImageView(context);
        icon.setImageResource(R.drawable.ic_bluetooth_music);
        this.a = icon;
        TextViewCustomFont label = new TextViewCustomFont(context, null);
        label.setText(R.string.bluetooth);
        label.setTextColor(-1);
        this.b = label;
    }
}
