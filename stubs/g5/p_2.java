/*
 * Stand-in for the data-transport library's TransportContext: the backend/priority pair a batch
 * of events is scheduled under. Only the type is used here.
 */
package g5;

public abstract class p_2 {
}
