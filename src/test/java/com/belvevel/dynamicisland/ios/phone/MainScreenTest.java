/*
 * The main settings screen's rows act. The toggle stores the island flag, the rows open the
 * island settings and the app list, the unit dialogs save their choice, rate and feedback act,
 * and the location row saves the place and fetches its weather from the local weather server.
 */
package com.belvevel.dynamicisland.ios.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.belvevel.dynamicisland.ios.phone.views.AllAppsActivity;
import com.belvevel.dynamicisland.ios.phone.views.MainActivity;
import com.belvevel.dynamicisland.ios.phone.views.SettingActivity;

import app.core.PrefsStore;
import app.ui.ConfirmDialog;
import app.ui.RatingDialog;
import weather.WeatherUtils;
import weatherserver.LocalWeatherServer;
import widgets.BaseRow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/**
 * Robolectric supplies the simulated activities, dialogs, location manager and settings that these
 * tests drive.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Depth-first search for the first BaseRow whose title text equals the given string, comparing
     * characters so any CharSequence type matches. Returns null when no row matches, and a click
     * on that null then fails the test with NullPointerException.
     */
    static BaseRow row(View view, String title) {
        if (view instanceof BaseRow && title.contentEquals(((BaseRow) view).titleView.getText())) {
            return (BaseRow) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BaseRow found = row(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Dialog clickForDialog(MainActivity screen, int title) {
        // No looper idle follows the click, so the dialog must be shown synchronously for
        // getLatestDialog to return it.
        row(screen.settingsView, screen.getString(title)).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void rowsToggleOpenScreensAndSaveUnits() {
        Application app = RuntimeEnvironment.getApplication();
        StartFlowTest.grantNotificationAccess(app);
        StartFlowTest.grantAccessibility(app);
        // Both special accesses and overlay permission are set in the simulated system before the
        // activity is created.
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity screen = Robolectric.setupActivity(MainActivity.class);
        // The same file name the app's tests use elsewhere, opened directly to check raw keys.
        SharedPreferences prefs = screen.getSharedPreferences("com.dynamicisland.ios.phone.pref", Context.MODE_PRIVATE);

        boolean enabled = PrefsStore.isEnabled(screen);
        screen.settingsView.dynamicToggle.switchView.performClick();
        // Compares with the stored state read just before, so the check holds whatever the
        // starting value was.
        assertEquals(!enabled, PrefsStore.isEnabled(screen));

        row(screen.settingsView, screen.getString(R.string.setup_dynamic_position)).performClick();
        // Each getNextStartedActivity pops one recorded intent, so the two row clicks are checked
        // in the order they happened.
        assertEquals(SettingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.settingsView.notificationRow.performClick();
        assertEquals(AllAppsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        clickForDialog(screen, R.string.temperature_unit).findViewById(R.id.text_2).performClick();
        // "celsius" defaults to true here, so false can only come from the click on text_2 writing
        // it.
        assertFalse(prefs.getBoolean("celsius", true));
        assertEquals("\u00b0F", screen.settingsView.temperatureText.getText().toString());
        clickForDialog(screen, R.string.speed_unit).findViewById(R.id.text_3).performClick();
        // The default of 0 means reading 2 proves text_3 saved its index, and the row label must
        // match WeatherUtils' name for index 2.
        assertEquals(2, prefs.getInt("wind_speed", 0));
        assertEquals(WeatherUtils.getWindSpeedUnit(2), screen.settingsView.windText.getText().toString());

        Dialog rating = clickForDialog(screen, R.string.rate_star);
        assertTrue(rating instanceof RatingDialog);
        // The rating bar starts at 5 stars; delta 0 demands an exact match.
        assertEquals(5f, rating.<RatingBar>findViewById(R.id.rating_bar).getRating(), 0f);
        row(screen.settingsView, screen.getString(R.string.for_us)).performClick();
        // The feedback row starts a SENDTO intent, and by then "rated" is stored as true.
        assertEquals("android.intent.action.SENDTO", shadowOf(screen).getNextStartedActivity().getAction());
        assertTrue(prefs.getBoolean("rated", false));
    }

    @Test
    public void locationRowAsksToTurnOnLocationThenSavesTheCityAndItsWeather() throws Exception {
        // Port 0 lets the system pick a free port; the base URL goes through a system property
        // that the finally block clears before stopping the server.
        LocalWeatherServer server = LocalWeatherServer.start(0);
        System.setProperty("weather.base_url", server.getBaseUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
            LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
            // Both providers start off so the request button must ask to turn location on, while a
            // gps fix at 48.85, 2.35 is ready for later.
            shadowOf(locationManager).setProviderEnabled("gps", false);
            shadowOf(locationManager).setProviderEnabled("network", false);
            Location fix = new Location("gps");
            fix.setLatitude(48.85);
            fix.setLongitude(2.35);
            shadowOf(locationManager).setLastKnownLocation("gps", fix);

            MainActivity screen = Robolectric.setupActivity(MainActivity.class);
            screen.settingsView.locationPermission.getRequestButton().performClick();
            Dialog turnOn = ShadowDialog.getLatestDialog();
            assertTrue(turnOn instanceof ConfirmDialog);
            // gps is enabled before the confirm click, as if the user had turned location on.
            shadowOf(locationManager).setProviderEnabled("gps", true);
            turnOn.findViewById(123).performClick();
            assertFalse(turnOn.isShowing());
            assertEquals(screen.settingsView.loadingDialog, ShadowDialog.getLatestDialog());
            // The saved "city_weather" text already holds the latitude while the loading dialog is
            // still up.
            assertTrue(app.getSharedPreferences("com.dynamicisland.ios.phone.pref", 0).getString("city_weather", "").contains("48.85"));
            // Idles until the loading dialog closes, which marks the end of the weather fetch;
            // saved weather must then exist.
            IslandServiceTest.idleWhile(screen.settingsView.loadingDialog::isShowing);
            assertFalse(screen.settingsView.loadingDialog.isShowing());
            assertNotNull(WeatherUtils.getSavedWeather(screen));
        } finally {
            System.clearProperty("weather.base_url");
            server.stop();
        }
    }
}
