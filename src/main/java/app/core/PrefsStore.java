/*
 * Reads and writes app settings in one private SharedPreferences file and converts a duration
 * index to milliseconds. The display size defaults come from the shorter screen side that
 * UiHelper.getMinDisplaySize reports. These defaults apply only while the key has no stored value.
 * Writes use apply(), so they are saved asynchronously.
 */
package app.core;

import android.content.Context;
import android.graphics.Color;

import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class PrefsStore {

    /**
     * Every accessor in this class opens this same file name in private mode.
     */
    private static final String PREF_FILE = "com.dynamicisland.ios.phone.pref";

    public static boolean isEnabled(Context context) {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).getBoolean("enable", false);
    }

    public static void setEnabled(Context context, boolean value) {
        context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).edit().putBoolean("enable", value).apply();
    }

    public static boolean isStyle(Context context) {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).getBoolean("style", false);
    }

    public static void setStyle(Context context, boolean value) {
        context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).edit().putBoolean("style", value).apply();
    }

    /**
     * The default is the shorter screen side times 8.7/50 plus 20% of it; for 1000 px that is 174
     * + 200 = 374.
     */
    public static int getDisplayWidth(Context context) {
        int screenWidth = UiHelper.getMinDisplaySize(context);
        int defaultWidth = (int) ((screenWidth * 8.7f) / 50f + screenWidth * 20 / 100);
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).getInt("display_width", defaultWidth);
    }

    public static int getDisplayHeight(Context context) {
        int screenWidth = UiHelper.getMinDisplaySize(context);
        // For a 1000 px short side the default height is 8700/100 = 87.
        int defaultHeight = (int) ((screenWidth * 8.7f) / 100f);
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).getInt("display_height", defaultHeight);
    }

    public static int getDisplayY(Context context) {
        // An unset value defaults to 10.
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).getInt("display_y", 10);
    }

    public static int getDisplayStrokeWidth(Context context) {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).getInt("display_stroke_width", 0);
    }

    public static int getDisplayColor(Context context) {
        // An unset value defaults to opaque black.
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).getInt("display_color", Color.parseColor("#000000"));
    }

    public static void setRated(Context context) {
        // Only ever sets the flag to true; this class has no call that clears it.
        context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).edit().putBoolean("rated", true).apply();
    }

    public static void setWeatherDone(Context context, boolean value) {
        context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).edit().putBoolean("weather_done", value).apply();
    }

    public static Set<String> getDataset(Context context) {
        String jsonStr = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).getString("dataset", "");

        // An unset key reads as "", which gives an empty set.
        if (jsonStr.isEmpty()) {
            return new HashSet<>();
        }

        try {
            // The anonymous subclass captures the generic ArrayList<String> type for the parser.
            Type listType = new TypeToken<ArrayList<String>>() {}.getType();

            // Stored as a JSON list; copied into a set.
            Object parsed = new Gson().fromJson(jsonStr, listType);
            // A null parse result returns null rather than an empty set, so callers must handle
            // both.
            return parsed == null ? null : new HashSet<>((ArrayList<String>) parsed);
        } catch (Exception e) {
            // Any parse failure is swallowed and gives an empty set.
            return new HashSet<>();
        }
    }

    /**
     * Indexes 0 to 8 map to 5 s, 10 s, 15 s, 30 s, 1, 2, 5, 10 and 15 minutes. Any other index,
     * negatives included, gives 1,200,000 ms, which is 20 minutes.
     */
    public static long getDelayMillis(int duration) {
        switch (duration) {
            case 0:
                return 5000;
            case 1:
                return 10000;
            case 2:
                return 15000;
            case 3:
                return 30000;
            case 4:
                return 60000;
            case 5:
                return 120000;
            case 6:
                return 300000;
            case 7:
                return 600000;
            case 8:
                return 900000;
            default:
                return 1200000;
        }
    }


}
