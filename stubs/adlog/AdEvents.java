/*
 * Stand-in for the ad event log: each ad event becomes an analytics event named after it, with
 * the screen, ad format and ad unit id as parameters.
 */
package adlog;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AdEvents {

    public static void log(Context context, String screen, String format, String event, String adUnitId) {
        Bundle bundle = new Bundle();
        bundle.putString("screen", screen);
        bundle.putString("format", format);
        bundle.putString("ad_unit_id", adUnitId);
        FirebaseAnalytics.getInstance(context).logEvent(event, bundle);
    }
}
