/*
 * Stand-in for the data-transport library's SQLite event store: the dropped-event record call and
 * its Function interface.
 */
package n5;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

public abstract class l_2 {
    /** Records that count events of the log source were dropped for the given reason. */
    public abstract void b(long count, LogEventDropped.Reason reason, String logSource);

    /** A step run against the store (for example over a query's cursor). */
    public interface a_2<T, U> {
        U apply(T t);
    }
}
