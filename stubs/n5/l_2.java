/*
 * Stand-in for the data-transport library's SQLite event store: the dropped-event record call and
 * its Function interface.
 */
package n5;

import j5.c_2;

public abstract class l_2 {
    /** Records that count events of the log source were dropped for the given reason. */
    public abstract void b(long count, c_2.a_2 reason, String logSource);

    /** A step run against the store (for example over a query's cursor). */
    public interface a_2<T, U> {
        U apply(T t);
    }
}
