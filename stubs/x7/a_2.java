/*
 * Stand-in for Firebase components' Deferred: a provider that becomes available later, and the
 * handler told when it does.
 */
package x7;

public interface a_2<T> {

    /** Told the provider once it is available. */
    interface a_3<T> {
        void g(b_2<T> provider);
    }
}
