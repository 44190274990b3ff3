/*
 * Watches the settings screen's WeatherRepository: when a fetch ends, with weather or with null on
 * failure, it closes the screen's loading dialog while the activity is still alive.
 */
package handlers;

import java.util.Observable;
import java.util.Observer;

import com.belvevel.dynamicisland.ios.phone.views.MainActivity;

public final class WeatherObserver implements Observer {
    public final MainActivity.SettingsLayout settingsLayout;

    public WeatherObserver(MainActivity.SettingsLayout settingsLayout) {
        this.settingsLayout = settingsLayout;
    }

    @Override
    public final void update(Observable observable, Object weather) {
        MainActivity activity = settingsLayout.mainActivity;
        if (!activity.isDestroyed() && !activity.isFinishing() && settingsLayout.loadingDialog.isShowing()) {
            settingsLayout.loadingDialog.cancel();
        }
    }
}
