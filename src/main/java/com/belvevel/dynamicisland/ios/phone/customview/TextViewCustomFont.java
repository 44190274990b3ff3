/*
 * TextView used for every label of the island, the dialogs and the main screen. setFontStyle
 * takes a font weight (300 light, 400 regular, 500 medium, 600 semi-bold, ...) and a size given
 * in percent of the shorter screen side, so (600, 4.3f) on a 1080 px wide screen is a semi-bold
 * face at 46.44 px. setFont and applyFont are the same call under the names other callers use.
 */
package com.belvevel.dynamicisland.ios.phone.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import app.core.UiHelper;

public class TextViewCustomFont extends TextView {

    public TextViewCustomFont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setFontStyle(int weight, float sizePercent) {
        Typeface typeface;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            typeface = Typeface.create(Typeface.DEFAULT, Math.max(1, Math.min(1000, weight)), false);
        } else {
            typeface = Typeface.create(Typeface.DEFAULT, weight >= 600 ? Typeface.BOLD : Typeface.NORMAL);
        }
        setTypeface(typeface);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, UiHelper.getMinDisplaySize(getContext()) * sizePercent / 100.0f);
    }

    public final void setFont(int weight, float sizePercent) {
        setFontStyle(weight, sizePercent);
    }

    public final void applyFont(int weight, float sizePercent) {
        setFontStyle(weight, sizePercent);
    }
}
