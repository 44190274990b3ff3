/*
 * Job 4: on SettingActivity a colour picked on the wheel and a size dragged on a bar are saved
 * under the keys PrefsStore reads for the island; reset brings back the defaults.
 */
package com.belvevel.dynamicisland.ios.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belvevel.dynamicisland.ios.phone.views.SettingActivity;

import app.core.PrefsStore;
import wheel.ColorWheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class IslandSettingsTest {

    private static ColorWheelView wheel(View view) {
        if (view instanceof ColorWheelView) {
            return (ColorWheelView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ColorWheelView found = wheel(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void pickedColourAndDraggedSizeAreSavedForTheIsland() {
        SettingActivity screen = Robolectric.setupActivity(SettingActivity.class);
        int defaultColor = PrefsStore.getDisplayColor(screen);

        screen.findViewById(R.id.color_picker).performClick();
        ShadowLooper.idleMainLooper();
        ColorWheelView colorWheel = wheel(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        touch(colorWheel, colorWheel.getWidth() * 0.8f, colorWheel.getHeight() / 2f);
        assertNotEquals(defaultColor, PrefsStore.getDisplayColor(screen));
        assertEquals(colorWheel.getSelectedColor(), PrefsStore.getDisplayColor(screen));

        SeekBar widthBar = screen.findViewById(R.id.seek_bar_width);
        int defaultWidth = PrefsStore.getDisplayWidth(screen);
        touch(widthBar, widthBar.getWidth() * 0.9f, widthBar.getHeight() / 2f);
        assertNotEquals(defaultWidth, PrefsStore.getDisplayWidth(screen));
        assertEquals(widthBar.getProgress(), PrefsStore.getDisplayWidth(screen));

        screen.findViewById(R.id.reset_gesture).performClick();
        assertEquals(defaultColor, PrefsStore.getDisplayColor(screen));
        assertEquals(defaultWidth, PrefsStore.getDisplayWidth(screen));
        assertEquals(Integer.toString(defaultWidth), screen.<TextView>findViewById(R.id.number_width).getText().toString());
    }
}
