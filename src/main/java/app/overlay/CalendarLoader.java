/*
 * Runnable bound to an island controller. Kind 0 loads the week's calendar events into the
 * controller's notifications list. When that list is empty it falls back to weather, and in every
 * case it then sends message 1 to the controller's handler. Every other kind removes state 0 from
 * hideDelays and schedules a hide.
 */
package app.overlay;

import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;

import app.core.PrefsStore;
import app.core.UiHelper;
import app.model.CalendarEvent;
import app.provider.WeatherProvider;
import model.WeatherDetails;
import weather.WeatherInfo;
import weather.WeatherUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

@SuppressWarnings("all")
public final class CalendarLoader implements Runnable {
 public final int kind;
 public final IslandController owner;

 public CalendarLoader(IslandController owner, int i) {
  this.kind = i;
  this.owner = owner;
 }

 @Override
 public final void run() {
  IslandController controller = this.owner;
  switch (kind) {
   case 0:
    Context context = controller.service;
    ArrayList arrayList = new ArrayList();
    // Without calendar permission the list stays empty, which leads into the weather path below.
    if (UiHelper.hasPermission(context, "android.permission.READ_CALENDAR")) {
     Calendar instance = Calendar.getInstance();
     // The window starts at today's hour 0, minute 0 (seconds are left as they are) and ends seven
     // days later via day-of-year.
     instance.set(11, 0);
     instance.set(12, 0);
     long timeInMillis = instance.getTimeInMillis();
     instance.add(6, 7);
     // Columns are read by index below, so their order here must match the getString, getLong and
     // getInt calls.
     Cursor query = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI, new String[]{"title", "description", "dtstart", "dtend", "allDay", "displayColor"}, new StringBuilder("(( dtstart >= ").append(timeInMillis).append(" ) AND ( dtstart <= ").append(instance.getTimeInMillis()).append(" ))").toString(), null, null);
     if (query != null) {
      if (query.getCount() > 0) {
       query.moveToFirst();
       do {
        String title = query.getString(0);
        String description = query.getString(1);
        long start = query.getLong(2);
        long end = query.getLong(3);
        int allDay = query.getInt(4);
        int color = query.getInt(5);
        // Events that have already started are dropped unless they are all-day, e.g. an 08:00
        // event read at 10:00 is skipped.
        if (allDay == 1 || start >= System.currentTimeMillis()) {
         arrayList.add(new CalendarEvent(title, description, start, end, allDay, color));
        }
       } while (query.moveToNext());
      }
      query.close();
     }
     if (arrayList.size() > 0) {
      Collections.sort(arrayList, Comparator.comparingLong(CalendarEvent::getStartTime));
     }
    }
    // The list is replaced even when empty, so events from an earlier run do not linger.
    controller.notifications = arrayList;
    if (arrayList.isEmpty()) {
     WeatherInfo savedWeather = WeatherUtils.getSavedWeather(controller.service);
     // While a request is running (weather_done set until IslandLoadListener clears it), the saved
     // weather is used directly; otherwise a fresh request is made only when saved weather exists,
     // and IslandLoadListener receives the result.
     if (controller.service.getSharedPreferences("com.dynamicisland.ios.phone.pref", Context.MODE_PRIVATE).getBoolean("weather_done", false)) {
      controller.settings = savedWeather;
     } else if (savedWeather != null) {
      WeatherDetails weatherDetails = WeatherUtils.getSavedCity(controller.service);
      PrefsStore.setWeatherDone(controller.service, true);
      WeatherProvider.requestWeather(controller.service, weatherDetails, new IslandLoadListener(controller));
     }
    }
    // Sent on every kind-0 run, including when nothing was found.
    controller.handler.sendEmptyMessage(1);
    return;
   default:
    controller.removeDelay(0);
    controller.scheduleHide();
    return;
  }
 }
}
