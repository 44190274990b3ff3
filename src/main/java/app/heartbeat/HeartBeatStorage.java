/*
 * Keeps heartbeats in a SharedPreferences file per application id: one string set of used dates
 * (yyyy-MM-dd, UTC) per user agent. At most one heartbeat is kept per day, and past MAX_DATES the
 * oldest date is dropped. The last stored date is kept apart, so deleting all heartbeats does not
 * let the same day be stored again.
 */
package app.heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * storeHeartBeat turns a time into a UTC day string, drops it if it equals the stored last date,
 * else adds it to that agent's set and trims the total. getAllHeartBeats wraps each non-empty set,
 * sorted, in a result, and deleteAllHeartBeats clears the sets. Every public method is
 * synchronized on the instance, so their read-modify-write steps on the shared preferences do not
 * interleave within one instance.
 */
public final class HeartBeatStorage {
  public static final int MAX_DATES = 30;
  public static final String LAST_DATE_KEY = "last-used-date";
  public final SharedPreferences prefs;

  public HeartBeatStorage(Context context, String applicationId) {
    // The file name is the fixed prefix followed by the application id.
    this.prefs = context.getSharedPreferences("HeartBeatStorage" + applicationId, Context.MODE_PRIVATE);
  }

  public static String formatDate(long millis) {
    // A fresh formatter per call, so no instance is shared between threads; millis 0 gives
    // "1970-01-01".
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    return format.format(new Date(millis));
  }

  public final synchronized void storeHeartBeat(long millis, String userAgent) {
    String date = formatDate(millis);
    // The last date is shared by all agents, so once any agent has stored today, another agent's
    // heartbeat on the same day is not stored.
    if (date.equals(prefs.getString(LAST_DATE_KEY, null))) {
      return;
    }
    SharedPreferences.Editor editor = prefs.edit();
    // Copied because the set returned by getStringSet must not be modified in place.
    Set<String> dates = new HashSet<>(prefs.getStringSet(userAgent, Collections.<String>emptySet()));
    dates.add(date);
    editor.putStringSet(userAgent, dates);
    editor.putString(LAST_DATE_KEY, date);
    editor.apply();
    // apply updates the in-memory values at once, so the count includes the new date; one store
    // adds at most one date, so one removal brings 31 back to 30.
    if (countDates() > MAX_DATES) {
      removeOldestDate();
    }
  }

  public final synchronized List<HeartBeatResult> getAllHeartBeats() {
    List<HeartBeatResult> results = new ArrayList<>();
    for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
      // The last-date entry is a String and is skipped, as are empty sets.
      if (entry.getValue() instanceof Set && !((Set<?>) entry.getValue()).isEmpty()) {
        List<String> dates = new ArrayList<>();
        for (Object date : (Set<?>) entry.getValue()) {
          dates.add((String) date);
        }
        // yyyy-MM-dd strings sort in date order, oldest first.
        Collections.sort(dates);
        results.add(new HeartBeatResultImpl(entry.getKey(), dates));
      }
    }
    return results;
  }

  public final synchronized void deleteAllHeartBeats() {
    SharedPreferences.Editor editor = prefs.edit();
    for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
      // Only date sets go; the last-used-date string stays.
      if (entry.getValue() instanceof Set) {
        editor.remove(entry.getKey());
      }
    }
    editor.apply();
  }

  private int countDates() {
    int count = 0;
    for (Object value : prefs.getAll().values()) {
      if (value instanceof Set) {
        count += ((Set<?>) value).size();
      }
    }
    return count;
  }

  private void removeOldestDate() {
    String oldestAgent = null;
    String oldestDate = null;
    for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
      if (entry.getValue() instanceof Set) {
        for (Object date : (Set<?>) entry.getValue()) {
          // String order is date order; when agents share the oldest date, the first one met is
          // chosen.
          if (oldestDate == null || ((String) date).compareTo(oldestDate) < 0) {
            oldestDate = (String) date;
            oldestAgent = entry.getKey();
          }
        }
      }
    }
    if (oldestAgent == null) {
      return;
    }
    Set<String> dates = new HashSet<>(prefs.getStringSet(oldestAgent, Collections.<String>emptySet()));
    dates.remove(oldestDate);
    SharedPreferences.Editor editor = prefs.edit();
    // An agent left with no dates is removed rather than kept as an empty set.
    if (dates.isEmpty()) {
      editor.remove(oldestAgent);
    } else {
      editor.putStringSet(oldestAgent, dates);
    }
    editor.apply();
  }
}
