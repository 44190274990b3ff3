/*
 * The weather service's address and request shape. The base URL comes from the system property
 * weather.base_url, which points the app at the local weather server (stubs/weatherserver); without
 * it the server on this machine at port 8765 is used.
 */
package weatherdata;

import com.google.gson.Gson;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import model.WeatherDetails;
import weather.WeatherInfo;

public final class WeatherApi {
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8765";
    public final String baseUrl;

    public WeatherApi() {
        String url = System.getProperty("weather.base_url", DEFAULT_BASE_URL);
        this.baseUrl = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /**
     * The current weather for the place's coordinates on today's UTC date.
     */
    public final URL forecastUrl(WeatherDetails city) throws MalformedURLException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return new URL(baseUrl + "/v1/forecast?latitude=" + city.getLatitude().trim() + "&longitude=" + city.getLongitude().trim()
                + "&date=" + format.format(new Date()) + "&current_weather=true");
    }

    public final WeatherInfo parse(String body, WeatherDetails city) {
        WeatherInfo info = new Gson().fromJson(body, WeatherInfo.class);
        if (info != null) {
            info.city = city.getName();
        }
        return info;
    }
}
