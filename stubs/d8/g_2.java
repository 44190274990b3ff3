/*
 * Stand-in for the Firebase user-agent publisher: the user agent a heartbeat is stored under.
 */
package d8;

public interface g_2 {
    String getUserAgent();
}
