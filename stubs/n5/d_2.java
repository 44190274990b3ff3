/*
 * Stand-in for the data-transport library's EventStore: only the two calls the shared callback
 * makes (cleanUp and loadActiveContexts).
 */
package n5;

import g5.p_2;

public interface d_2 {
    /** Removes outdated events and returns how many were removed. */
    int g();

    /** The transport contexts that still have events waiting. */
    Iterable<p_2> y();
}
