/*
 * Fetches a place's weather on a background thread, saves it (WeatherUtils.saveWeather), tells
 * the running service through the update_weather_data broadcast, and then notifies its observers
 * on the main thread with the WeatherInfo, or with null when the fetch failed.
 */
package weatherdata;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.Observable;

import model.WeatherDetails;
import net.WeatherClient;
import weather.WeatherInfo;
import weather.WeatherUtils;

public final class WeatherRepository extends Observable {
    public final Context context;
    public final WeatherClient client;

    public WeatherRepository(Context context, WeatherClient client) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.client = client;
    }

    public final void fetchWeather(final WeatherDetails city) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public final void run() {
                WeatherInfo info;
                try {
                    info = client.getWeather(city);
                    WeatherUtils.saveWeather(context, info);
                    Intent intent = new Intent("update_weather_data");
                    intent.setPackage(context.getPackageName());
                    context.sendBroadcast(intent);
                } catch (Exception e) {
                    info = null;
                }
                final WeatherInfo result = info;
                mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        setChanged();
                        notifyObservers(result);
                    }
                });
            }
        }).start();
    }
}
