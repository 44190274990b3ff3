/*
 * Stand-in for Firebase components' Provider: hands out a lazily made instance.
 */
package x7;

public interface b_2<T> {
    T get();
}
