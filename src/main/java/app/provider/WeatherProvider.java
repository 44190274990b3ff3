/*
 * The island's weather refresh: fetches the place's weather on a background thread through
 * WeatherClient, saves it, and reports to the callback on the main thread.
 */
package app.provider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.task.ResultCallback;
import model.WeatherDetails;
import net.WeatherClient;
import weather.WeatherInfo;
import weather.WeatherUtils;
import weatherdata.WeatherApi;

/**
 * Each request starts a new thread and never blocks the caller. The callback runs once, on the
 * main thread, through a Handler on the main looper, so requestWeather may be called from any
 * thread.
 */
public final class WeatherProvider {

    public static void requestWeather(final Context context, final WeatherDetails city, final ResultCallback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public final void run() {
                WeatherInfo info = null;
                // A null city skips the fetch and is reported as a failure.
                if (city != null) {
                    try {
                        info = new WeatherClient(new WeatherApi()).getWeather(city);
                        WeatherUtils.saveWeather(context, info);
                    } catch (Exception e) {
                        info = null;
                    }
                }
                // A final copy is needed for the posted inner class to capture the result.
                final WeatherInfo result = info;
                mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        if (result != null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailure();
                        }
                    }
                });
            }
        }).start();
    }
}
