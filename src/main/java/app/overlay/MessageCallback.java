/*
 * Handles messages for two targets chosen by kind: kind 0 finishes a data load for the island
 * controller, and every other kind refreshes an app-list activity. For the controller it clears
 * the loading flag and, while attached, pushes the first calendar event into the timer overlay and
 * the weather into the status overlay. It adds or removes the 200 and 300 entries of hideDelays to
 * match, then calls scheduleHide when the first entry is above 100.
 */
package app.overlay;

import android.os.Handler;
import android.os.Message;

import app.core.UiHelper;
import app.model.CalendarEvent;
import weather.WeatherInfo;
import weather.WeatherUtils;

import com.belvevel.dynamicisland.ios.phone.R;
import com.belvevel.dynamicisland.ios.phone.views.AllAppsActivity;

import java.util.Calendar;

@SuppressWarnings("all")
public final class MessageCallback implements Handler.Callback {
 public final int kind;
 public final Object target;

 public MessageCallback(Object obj, int i) {
  this.kind = i;
  target = obj;
 }

 @Override
 public final boolean handleMessage(Message message) {
  switch (kind) {
   case 0:
    IslandController dynamicIslandIOS17Controller = (IslandController) target;
    // Loading is cleared before the attached check, so a detached controller also leaves the
    // loading state.
    dynamicIslandIOS17Controller.loading = false;
    if (dynamicIslandIOS17Controller.showIsland) {
     // With no events the 200 entry is removed, so the event view is not offered.
     if (dynamicIslandIOS17Controller.notifications.isEmpty()) {
      dynamicIslandIOS17Controller.removeDelay(200);
     } else {
      OverlayWindow timerOverlay = dynamicIslandIOS17Controller.timerOverlay;
      CalendarEvent event = dynamicIslandIOS17Controller.notifications.get(0);
      if (event != null) {
       timerOverlay.panel.setEvent(event);
       Calendar instance = Calendar.getInstance();
       instance.setTimeInMillis(event.getStartTime());
       // Calendar field 5 is the day of month; fields 11 and 12 below are hour of day and minute,
       // the minute passed through padTwoDigits.
       timerOverlay.dayView.setText("" + instance.get(5));
       timerOverlay.timeView.setTextColor(event.getColor());
       // An event with allDay equal to 1 shows a fixed string instead of a clock time.
       String time = event.getAllDay() != 1 ? instance.get(11) + ":" + UiHelper.padTwoDigits(instance.get(12))
         : timerOverlay.context.getString(R.string.all_day);
       timerOverlay.timeView.setText(time);
      }
      dynamicIslandIOS17Controller.addDelay(200);
     }
     WeatherInfo weather = dynamicIslandIOS17Controller.settings;
     if (weather == null) {
      dynamicIslandIOS17Controller.removeDelay(300);
     } else {
      StatusOverlay statusOverlay = dynamicIslandIOS17Controller.statusOverlay;
      statusOverlay.settings = weather;
      statusOverlay.overlay.setWeather(weather);
      WeatherInfo weatherinfo = statusOverlay.settings;
      if (weatherinfo != null && weatherinfo.getCurrent() != null) {
       statusOverlay.iconView.setImageBitmap(UiHelper.getWeatherIcon(statusOverlay.context, statusOverlay.settings.getCurrent().getIcon()));
      }
      if (weather.getCurrent() != null) {
       float offset = weather.getCurrent().getTemperature();
       statusOverlay.offset = offset;
       statusOverlay.textView.setText(WeatherUtils.formatTemperature(statusOverlay.context, offset));
      }
      dynamicIslandIOS17Controller.addDelay(300);
     }
     // Only a first entry above 100 (here 200 or 300) leads to scheduleHide.
     if (dynamicIslandIOS17Controller.hideDelays.first().intValue() > 100) {
      dynamicIslandIOS17Controller.scheduleHide();
     }
    }
    return true;
   default:
    AllAppsActivity allAppsActivity = (AllAppsActivity) target;
    int flag = AllAppsActivity.DEFAULT_FLAG;
    // UI work is skipped once the activity is finishing or destroyed.
    if (!allAppsActivity.isDestroyed() && !allAppsActivity.isFinishing()) {
     if (allAppsActivity.loadingDialog.isShowing()) {
      allAppsActivity.loadingDialog.cancel();
     }
     // The switch is checked only when the selected count equals the count of all apps.
     allAppsActivity.switchView.setChecked(allAppsActivity.selectedApps.size() == allAppsActivity.allApps.size());
     allAppsActivity.adapter.notifyDataSetChanged();
    }
    return true;
  }
 }
}
