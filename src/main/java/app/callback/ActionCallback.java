/*
 * Dispatcher: target is the object called, type picks the method. 9 hands an app row's switch to
 * its holder; 10 and 12 take the timer panel and the media island off the window; 13 reports a
 * failed location request; 14 shows the wind-speed unit just chosen and tells the service.
 */
package app.callback;

import android.content.Intent;

import com.belvevel.dynamicisland.ios.phone.service.DynamicService;
import com.belvevel.dynamicisland.ios.phone.views.MainActivity;
import com.google.android.gms.tasks.OnFailureListener;

import app.overlay.MediaIslandOverlay;
import app.overlay.OverlayWindow;
import app.overlay.SelectableListAdapter;
import island.IslandViewListener;
import island.SettingsListener;
import weather.WeatherUtils;
import widget.Callbacks;

public final class ActionCallback implements SettingsListener, IslandViewListener, OnFailureListener, Callbacks.Listener {
    public final Object target;
    public final int type;

    public ActionCallback(Object target, int kind) {
        this.target = target;
        this.type = kind;
    }

    @Override
    public final void applyOverlaySetting(boolean enabled) {
        ((SelectableListAdapter.ItemHolder) target).onStatusChanged(enabled);
    }

    @Override
    public final void hideView() {
        try {
            if (type == 10) {
                OverlayWindow window = (OverlayWindow) target;
                if (window.attached) {
                    window.attached = false;
                    window.windowManager.removeView(window.panel);
                }
            } else {
                MediaIslandOverlay media = (MediaIslandOverlay) target;
                if (media.hasTrack) {
                    media.hasTrack = false;
                    media.windowManager.removeView(media.musicOverlay);
                }
            }
        } catch (Exception e) {
            // removal failures are ignored, as for the other overlays
        }
    }

    @Override
    public final void onFailure(Exception e) {
        ((MainActivity.SettingsLayout.LocationHandler) target).onLocationFailed();
    }

    @Override
    public final void onUnitChanged(int value) {
        MainActivity.SettingsLayout settingsLayout = (MainActivity.SettingsLayout) target;
        settingsLayout.windText.setText(WeatherUtils.getWindSpeedUnit(value));
        Intent intent = new Intent(settingsLayout.mainActivity, DynamicService.class);
        intent.setAction("action_setting_change");
        settingsLayout.mainActivity.startService(intent);
    }
}
