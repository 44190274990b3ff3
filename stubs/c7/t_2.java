/*
 * Stand-in for the Firebase component container: looks components up by class from the
 * instances it was given; b hands one on lazily, d gives every instance of that class.
 */
package c7;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class t_2 implements d_2 {
    public final Map<Class<?>, Set<Object>> components;

    public t_2(Map<Class<?>, Set<Object>> components) {
        this.components = components;
    }

    public final <T> T a(Class<T> type) {
        Set<T> all = d(type);
        return all.isEmpty() ? null : all.iterator().next();
    }

    public final <T> x7.b_2<T> b(Class<T> type) {
        return () -> a(type);
    }

    @SuppressWarnings("unchecked")
    public final <T> Set<T> d(Class<T> type) {
        Set<Object> found = components.get(type);
        return found == null ? new HashSet<>() : (Set<T>) new HashSet<>(found);
    }
}
