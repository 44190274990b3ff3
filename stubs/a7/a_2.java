/*
 * Stand-in for Firebase's AnalyticsConnector: registers a listener for an origin and answers a
 * handle, or null when one is already registered.
 */
package a7;

public interface a_2 {
    a_3 f(String origin, Object listener);

    /** Handle of a registered listener. */
    interface a_3 {
    }
}
