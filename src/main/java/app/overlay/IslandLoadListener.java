/*
 * Receives the weather load result: both outcomes reset the weather-done flag, and success also
 * reloads WeatherInfo into the island's settings and sends message 1 to its handler.
 */
package app.overlay;

import app.core.PrefsStore;
import app.task.ResultCallback;
import weather.WeatherUtils;

public final class IslandLoadListener implements ResultCallback {
    public final IslandController island;

    public IslandLoadListener(IslandController island) {
        this.island = island;
    }

    @Override
    public final void onFailure() {
        PrefsStore.setWeatherDone(island.service, false);
    }

    @Override
    public final void onSuccess(Object result) {
        PrefsStore.setWeatherDone(island.service, false);
        this.island.settings = WeatherUtils.getSavedWeather(this.island.service);
        this.island.handler.sendEmptyMessage(1);
    }
}
