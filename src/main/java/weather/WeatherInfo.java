/*
 * The weather the server answered for one place, kept as JSON under weather_data. current holds
 * the present temperature (Celsius), wind speed (km/h) and WMO weather code, which
 * UiHelper.getWeatherIcon turns into an icon.
 */
package weather;

import com.google.gson.annotations.SerializedName;

public final class WeatherInfo {
    /**
     * Name of the place, copied from the WeatherDetails the request was made for.
     */
    @SerializedName("city")
    public String city;
    @SerializedName("current_weather")
    public Current current;

    public final Current getCurrent() {
        return current;
    }

    public final String getCity() {
        return city;
    }

    public static final class Current {
        @SerializedName("temperature")
        public float temperature;
        @SerializedName("windspeed")
        public float windSpeed;
        @SerializedName("weathercode")
        public int weatherCode;
        @SerializedName("is_day")
        public int isDay;
        @SerializedName("time")
        public String time;

        public final float getTemperature() {
            return temperature;
        }

        public final float getWindSpeed() {
            return windSpeed;
        }

        /**
         * The WMO weather code, which names the icon.
         */
        public final int getIcon() {
            return weatherCode;
        }

        public final boolean isDay() {
            return isDay == 1;
        }
    }
}
