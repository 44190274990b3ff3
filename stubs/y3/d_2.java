/*
 * Stand-in for Crashlytics' Logger, writing to the Android log under "FirebaseCrashlytics".
 */
package y3;

import android.util.Log;

public final class d_2 {
    public static final d_2 d = new d_2();

    public final void b(String message) {
        Log.d("FirebaseCrashlytics", message);
    }

    public final void h(String message, Throwable cause) {
        Log.w("FirebaseCrashlytics", message, cause);
    }
}
