/*
 * Stand-in for the screen analytics: reports that a screen was shown as a "screen_view" event
 * with the screen's name.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class ScreenLogger {

    public static void logScreen(Context context, String screen) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screen);
        FirebaseAnalytics.getInstance(context).logEvent("screen_view", bundle);
    }
}
