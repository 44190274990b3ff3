/*
 * Stand-in for the data-transport library's Logging helper, writing to the Android log.
 */
package k5;

import android.util.Log;

public final class a_2 {

    /** Debug message of the CCT backend, formatted with one argument. */
    public static void e(String format, Object arg) {
        Log.d("TRuntime.CctTransportBackend", String.format(format, arg));
    }

    /** Debug message, formatted with one argument. */
    public static void a(String tag, String format, Object arg) {
        Log.d("TRuntime." + tag, String.format(format, arg));
    }

    /** Error message with its cause. */
    public static void c(String tag, String message, Throwable cause) {
        Log.e("TRuntime." + tag, message, cause);
    }
}
