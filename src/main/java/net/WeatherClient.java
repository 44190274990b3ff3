/*
 * Makes the blocking HTTP request WeatherApi describes and returns the parsed answer. Call it off
 * the main thread.
 */
package net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import model.WeatherDetails;
import weather.WeatherInfo;
import weatherdata.WeatherApi;

public final class WeatherClient {
    public final WeatherApi api;

    public WeatherClient(WeatherApi api) {
        this.api = api;
    }

    /**
     * Builds the request URL from the city's coordinates through WeatherApi, reads the whole body
     * as UTF-8 and lets WeatherApi.parse turn it into a WeatherInfo. A status other than 200, or
     * an answer without current weather, ends in an IOException, which WeatherRepository reports
     * as a null result.
     */
    public final WeatherInfo getWeather(WeatherDetails city) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) api.forecastUrl(city).openConnection();
        // Each wait is capped at 15 seconds, so a silent server ends in an exception.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("weather server answered " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read may fill only part of the buffer, so just the first n bytes are copied.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            WeatherInfo info = api.parse(out.toString("UTF-8"), city);
            if (info == null || info.getCurrent() == null) {
                throw new IOException("no current weather in the answer");
            }
            return info;
        } finally {
            // Runs on every path, the thrown exceptions included.
            connection.disconnect();
        }
    }
}
