/*
 * On SettingActivity a colour picked on the wheel and a size dragged on a bar are saved
 * under the keys PrefsStore reads for the island and applied to it by the running DynamicService;
 * the border keeps the picked colour through every drag, a restarted island sits at the saved
 * position, and reset brings back the defaults.
 */
package com.belvevel.dynamicisland.ios.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belvevel.dynamicisland.ios.phone.service.DynamicService;
import com.belvevel.dynamicisland.ios.phone.views.SettingActivity;

import app.core.PrefsStore;
import wheel.ColorWheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowGradientDrawable;
import org.robolectric.shadows.ShadowLooper;

/**
 * Robolectric runs the test on a simulated Android framework, so started services and activities
 * are recorded and posted work waits on a looper the test must idle.
 */
@RunWith(RobolectricTestRunner.class)
public class IslandSettingsTest {

    /**
     * Depth-first search of a view tree: returns the view itself if it is a ColorWheelView,
     * otherwise the first match among its children in index order, or null when the subtree holds
     * none.
     */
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

    /**
     * A tap with no MOVE in between: DOWN and UP at the same view-local point, 10 ms apart,
     * sharing one downTime so the view reads them as one gesture.
     */
    static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Hands what the screen sent to the running service, as Android's startService does. */
    static ShadowGradientDrawable deliver(Application app, DynamicService service) {
        Intent change;
        // Robolectric only queues the intents that startService received, so each is handed on in
        // order with flags 0 and startId 1 until the queue is empty.
        while ((change = shadowOf(app).getNextStartedService()) != null) {
            service.onStartCommand(change, 0, 1);
        }
        // The cast throws ClassCastException if the island background is not a GradientDrawable;
        // the shadow exposes its stroke colour and width.
        return shadowOf((GradientDrawable) service.controller.islandView.backgroundView.getBackground());
    }

    @Test
    public void pickedColourAndDraggedSizeAreSavedForTheIsland() {
        Application app = RuntimeEnvironment.getApplication();
        DynamicService service = IslandServiceTest.connect(app);
        SettingActivity screen = Robolectric.setupActivity(SettingActivity.class);
        // Read before any tap, so it can be compared after the pick and again after reset.
        int defaultColor = PrefsStore.getDisplayColor(screen);

        screen.findViewById(R.id.color_picker).performClick();
        // Runs the work posted by the click so the colour dialog exists before it is taken as the
        // latest dialog.
        ShadowLooper.idleMainLooper();
        ColorWheelView colorWheel = wheel(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Taps 80% across and halfway down, right of the wheel's centre on its horizontal midline,
        // so a colour other than the default is selected.
        touch(colorWheel, colorWheel.getWidth() * 0.8f, colorWheel.getHeight() / 2f);
        assertNotEquals(defaultColor, PrefsStore.getDisplayColor(screen));
        int picked = colorWheel.getSelectedColor();
        // The colour is saved on the touch itself; no confirm step runs between the tap and this
        // read.
        assertEquals(picked, PrefsStore.getDisplayColor(screen));
        // The border only changes once the queued intents reach the service.
        assertEquals(picked, deliver(app, service).getStrokeColor());

        SeekBar widthBar = screen.findViewById(R.id.seek_bar_width);
        int defaultWidth = PrefsStore.getDisplayWidth(screen);
        int defaultHeight = PrefsStore.getDisplayHeight(screen);
        touch(widthBar, widthBar.getWidth() * 0.9f, widthBar.getHeight() / 2f);
        assertNotEquals(defaultWidth, PrefsStore.getDisplayWidth(screen));
        // The saved width equals the bar's progress, so progress is stored unscaled.
        assertEquals(widthBar.getProgress(), PrefsStore.getDisplayWidth(screen));
        // Resizing must leave the stroke colour at the picked value and not at the default.
        assertEquals(picked, deliver(app, service).getStrokeColor());
        for (int bar : new int[] {R.id.seek_bar_height, R.id.seek_bar_vertical, R.id.seek_bar_horizontal, R.id.seek_bar_stroke}) {
            SeekBar seekBar = screen.findViewById(bar);
            // Tapping at x equal to the bar's full width drives each remaining bar to its right
            // end.
            touch(seekBar, seekBar.getWidth(), seekBar.getHeight() / 2f);
            assertEquals(picked, deliver(app, service).getStrokeColor());
        }
        assertEquals(PrefsStore.getDisplayStrokeWidth(app), deliver(app, service).getStrokeWidth());

        DynamicService restarted = IslandServiceTest.connect(app);
        // x is read straight from the prefs file under "display_x", with 0 when absent, while y
        // goes through PrefsStore.
        assertEquals(app.getSharedPreferences("com.dynamicisland.ios.phone.pref", 0).getInt("display_x", 0), restarted.controller.layoutParams.x);
        assertEquals(PrefsStore.getDisplayY(app), restarted.controller.layoutParams.y);

        // Reset must restore the saved values and the width label, which reads the default as a
        // decimal string.
        screen.findViewById(R.id.reset_gesture).performClick();
        assertEquals(defaultColor, PrefsStore.getDisplayColor(screen));
        assertEquals(defaultWidth, PrefsStore.getDisplayWidth(screen));
        assertEquals(Integer.toString(defaultWidth), screen.<TextView>findViewById(R.id.number_width).getText().toString());
        // The reset intents go to the restarted service. defaultHeight was captured before the
        // height bar moved, so it checks that height is reverted too.
        deliver(app, restarted);
        assertEquals(defaultWidth, restarted.controller.layoutParams.width);
        assertEquals(defaultHeight, restarted.controller.layoutParams.height);
    }
}
