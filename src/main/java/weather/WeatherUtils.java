/*
 * Weather helpers shared by the settings screen, the service and the island: the chosen units
 * (celsius, wind_speed), the saved city (city_weather) and the saved weather (weather_data), all
 * in com.dynamicisland.ios.phone.pref, and the texts shown for them.
 */
package weather;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

import com.google.gson.Gson;

import java.util.Date;
import java.util.Locale;

import model.WeatherDetails;

public final class WeatherUtils {
    private static final String PREF_FILE = "com.dynamicisland.ios.phone.pref";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_FILE, 0);
    }

    /**
     * Celsius unless the user picked Fahrenheit.
     */
    public static boolean isCelsius(Context context) {
        return prefs(context).getBoolean("celsius", true);
    }

    /**
     * Codes as UnitChoiceListener stores them: 0 km/h, 1 m/s, 2 mph.
     */
    public static String getWindSpeedUnit(int code) {
        switch (code) {
            case 1:
                return "m/s";
            case 2:
                return "mph";
            default:
                return "km/h";
        }
    }

    /**
     * A Celsius value shown in the chosen unit, rounded, e.g. 21.6 gives "22°" or "71°".
     */
    public static String formatTemperature(Context context, float celsius) {
        float value = isCelsius(context) ? celsius : celsius * 9f / 5f + 32f;
        return Math.round(value) + "\u00b0";
    }

    /**
     * A km/h value in the chosen wind unit with its label, e.g. "5.0 m/s".
     */
    public static String formatWindSpeed(Context context, float kmh) {
        int code = prefs(context).getInt("wind_speed", 0);
        float value = code == 1 ? kmh / 3.6f : code == 2 ? kmh / 1.609344f : kmh;
        return String.format(Locale.US, "%.1f %s", value, getWindSpeedUnit(code));
    }

    public static WeatherDetails getSavedCity(Context context) {
        String json = prefs(context).getString("city_weather", null);
        return json == null ? null : new Gson().fromJson(json, WeatherDetails.class);
    }

    public static WeatherInfo getSavedWeather(Context context) {
        String json = prefs(context).getString("weather_data", null);
        return json == null ? null : new Gson().fromJson(json, WeatherInfo.class);
    }

    public static void saveWeather(Context context, WeatherInfo info) {
        prefs(context).edit().putString("weather_data", new Gson().toJson(info)).apply();
    }

    /**
     * The clock line beside the weather: style 0 shows the time in the device's 12/24 h format,
     * any other style the weekday and date.
     */
    public static String getDisplayText(Context context, int style) {
        Date now = new Date();
        if (style == 0) {
            return DateFormat.getTimeFormat(context).format(now);
        }
        return DateFormat.format("EEE, d MMM", now).toString();
    }
}
