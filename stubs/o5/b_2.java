/*
 * Stand-in for the data-transport library's SynchronizationGuard: only its CriticalSection
 * interface.
 */
package o5;

public interface b_2 {
    /** Work run while the guard is held. */
    interface a_2<T> {
        T d();
    }
}
