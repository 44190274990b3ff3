/*
 * Stand-in for Vungle's ad loader (com.vungle.warren): b holds the pending, delayed load
 * operations by their ad request; f.a(delay) gives the same operation with a new delay, and r
 * takes an operation to run. There is no ad service here, so running one fetches nothing.
 */
package com.vungle.warren;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class c_2 {
    public final Map<Object, f> b = new ConcurrentHashMap<>();

    public final void r(f operation) {
        Log.i("AdLoader", "no ad to load for " + operation.request + " (delay " + operation.delay + " ms)");
    }

    public static final class f {
        public final Object request;
        public final long delay;

        public f(Object request, long delay) {
            this.request = request;
            this.delay = delay;
        }

        public final f a(long delay) {
            return new f(request, delay);
        }
    }
}
