/*
 * Stand-in for the ad library's preferences (file "ads_ad_pref"): the time of the first launch.
 */
package ads;

import android.content.Context;

public final class AdPrefs {

    /**
     * 0 until the splash screen has stored it.
     */
    public static long getInstallTime(Context context) {
        return context.getSharedPreferences("ads_ad_pref", 0).getLong("KEY_INSTALL_TIME", 0L);
    }
}
