/*
 * Stand-in for Crashlytics' blocking analytics event logger wrapping the origin logger.
 */
package f7;

import androidx.lifecycle.o_2;

public final class c_2 {
    public final o_2 a;

    public c_2(o_2 logger) {
        this.a = logger;
    }
}
