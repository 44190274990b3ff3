/*
 * Stand-in for the data-transport library's LogEventDropped record: only its Reason enum.
 */
package j5;

public final class c_2 {
    /** Why events were dropped. */
    public enum a_2 {
        MESSAGE_TOO_OLD
    }
}
