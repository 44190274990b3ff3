/*
 * Result of a location lookup: the coordinates as {latitude, longitude} decimal strings (null
 * when the fix is at 0,0), or a failure when no fix could be had.
 */
package location;

public interface LocationCallback {
    void onLocationReceived(String[] coordinates);

    void onLocationFailed();
}
