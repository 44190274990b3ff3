/*
 * A place to ask the weather for: its name and its coordinates as decimal strings. MainActivity
 * saves one as JSON under city_weather; WeatherUtils.getSavedCity reads it back, and the weather
 * client sends its latitude and longitude to the server.
 */
package model;

public final class WeatherDetails {
    public String name;
    public String longitude;
    public String latitude;

    /**
     * The longitude comes before the latitude, as MainActivity passes them.
     */
    public WeatherDetails(String name, String longitude, String latitude) {
        this.name = name;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public final String getName() {
        return name;
    }

    public final String getLongitude() {
        return longitude;
    }

    public final String getLatitude() {
        return latitude;
    }
}
