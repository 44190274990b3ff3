/*
 * Runnable bound to an island controller: kind 0 refreshes the compact island for the current
 * state, and every other kind ends state 40. For kind 0 it first restarts the auto-hide timer with
 * a duration chosen from the first hideDelays entry. Then, by that same entry, it adds the state's
 * views to the left and right slots of the island layout. A view is added only when it has no
 * parent, so repeated runs never add it twice. States 0 and 40 also post a follow-up task two
 * seconds later that removes their entry and schedules a hide.
 */
package app.overlay;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Handler;
import android.telecom.TelecomManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;

import app.core.PrefsStore;
import app.core.UiHelper;
import app.view.IslandLayout;

import com.facebook.internal.BluetoothLabel;
import com.belvevel.dynamicisland.ios.phone.R;

import java.util.List;

@SuppressWarnings("all")
public final class DelayedTask implements Runnable {
  public final int kind;
  public final IslandController owner;

  public DelayedTask(IslandController owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final void run() {
    IslandController iosIslandController = owner;
    switch (kind) {
      case 0:
        // Any pending auto-hide is cancelled first, so this path never leaves two of them queued.
        iosIslandController.handler.removeCallbacks(iosIslandController.autoHideTask);
        // State 300 hides 2000 ms earlier than showDuration, state 60 waits a fixed 20000 ms, and
        // others use showDuration; e.g. showDuration 5000 gives 3000 for state 300.
        int delay = iosIslandController.hideDelays.first() == 300 ? iosIslandController.showDuration - 2000 : iosIslandController.hideDelays.first() == 60 ? 20000 : iosIslandController.showDuration;
        iosIslandController.autoHideDelay = delay;
        // The chosen delay is stored even when auto-hide is off.
        if (iosIslandController.autoHide) {
          iosIslandController.handler.postDelayed(iosIslandController.autoHideTask, delay);
        }

        int state = iosIslandController.hideDelays.first();
        if (state == 0) {
          BatteryIndicator battery = iosIslandController.battery;
          IslandLayout layout = iosIslandController.islandView;
          CalendarLoader finishTask = new CalendarLoader(iosIslandController, 1);
          // A null parent means the view is not yet in any layout; adding a view that already has
          // a parent would throw, so every add here is guarded this way.
          if (battery.chargingLabel.getParent() == null) {
            layout.addLeftView(battery.chargingLabel);
          }
          // The two right views are added as a pair, and only when neither has a parent.
          if (battery.levelLabel.getParent() == null && battery.iconView.getParent() == null) {
            layout.addRightViews(battery.levelLabel, battery.iconView);
          }
          // After two seconds CalendarLoader kind 1 removes state 0 and schedules a hide.
          new Handler().postDelayed(finishTask, 2000L);
        } else if (state == 40) {
          BluetoothLabel bluetoothLabel = iosIslandController.bluetoothLabel;
          IslandLayout layout = iosIslandController.islandView;
          // This class's kind 1, run two seconds later, removes state 40 and schedules a hide.
          DelayedTask finishTask = new DelayedTask(iosIslandController, 1);
          if (bluetoothLabel.label.getParent() == null) {
            layout.addLeftView(bluetoothLabel.label);
          }
          if (bluetoothLabel.icon.getParent() == null) {
            layout.addLeftView(bluetoothLabel.icon);
          }
          new Handler().postDelayed(finishTask, 2000L);
        } else if (state == 50) {
          MapsOverlay maps = iosIslandController.mapsOverlay;
          IslandLayout layout = iosIslandController.islandView;
          if (maps.mapIcon.getParent() == null) {
            layout.addLeftView(maps.mapIcon);
          }
          if (maps.mapImage.getParent() == null && maps.infoText.getParent() == null) {
            layout.addRightViews(maps.infoText, maps.mapImage);
          }
        } else if (state == 60) {
          NotificationOverlay notificationOverlay = iosIslandController.notificationOverlay;
          IslandLayout layout = iosIslandController.islandView;
          // State 60 adds nothing when the notification list is empty.
          if (notificationOverlay.notifications.size() != 0) {
            if (notificationOverlay.leftIcon.getParent() == null) {
              layout.addLeftView(notificationOverlay.leftIcon);
            }
            // The left slot always shows the app icon of the newest notification, sized by the
            // timeout field.
            UiHelper.loadAppIcon(notificationOverlay.notifications.get(0), notificationOverlay.leftIcon, notificationOverlay.timeout);
            if (notificationOverlay.rightIcon.getParent() == null) {
              LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(notificationOverlay.timeout, notificationOverlay.timeout);
              // Each right-slot icon is timeout pixels square with a start margin of one fiftieth
              // of the smaller display side, e.g. 1080 gives 21 px.
              rightParams.setMargins(UiHelper.getMinDisplaySize(notificationOverlay.contentIcon.getContext()) / 50, 0, 0, 0);
              layout.addRightView(notificationOverlay.rightIcon, rightParams);
            }
            if (notificationOverlay.contentIcon.getParent() == null) {
              LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(notificationOverlay.timeout, notificationOverlay.timeout);
              contentParams.setMargins(UiHelper.getMinDisplaySize(notificationOverlay.contentIcon.getContext()) / 50, 0, 0, 0);
              layout.addRightView(notificationOverlay.contentIcon, contentParams);
            }
            // For notifications from this clock package that carry their own layout, the
            // notification's contentView is inflated into the island's centre view.
            if (notificationOverlay.notifications.get(0).getPackageName().equals("com.google.android.deskclock")) {
              // The extra may be missing, so a null Boolean counts as false; a template name
              // containing customview also qualifies.
              boolean hasCustomView = ((Boolean) notificationOverlay.notifications.get(0).getNotification().extras.get("android.contains.customView")) != null && ((Boolean) notificationOverlay.notifications.get(0).getNotification().extras.get("android.contains.customView")).booleanValue();
              String template = (String) notificationOverlay.notifications.get(0).getNotification().extras.get("android.template");
              if ((template != null && template.toLowerCase().contains("customview")) || hasCustomView) {
                RemoteViews remoteViews = notificationOverlay.notifications.get(0).getNotification().contentView;
                if (remoteViews != null) {
                  layout.getViewCenter().setBlend(true);
                  View apply = remoteViews.apply(notificationOverlay.leftIcon.getContext(), layout.getViewCenter());
                  ViewGroup.MarginLayoutParams centerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                  centerParams.setMargins(0, 0, notificationOverlay.timeout / 8, 0);
                  // When the inflated root has more than one child, its second child is hidden
                  // before it is added.
                  if (
                    (apply instanceof ViewGroup) &&
                      (((ViewGroup) apply).getChildCount() > 1)) {
                    ((ViewGroup) apply).getChildAt(1).setVisibility(View.GONE);
                  }
                  layout.getViewCenter().addView(apply, centerParams);
                }
              }
            }
            // With one notification, the middle view is re-anchored to span from the start view's
            // start edge to the end view's end edge and faded in over 350 ms, and the third icon
            // slot is hidden.
            if (notificationOverlay.notifications.size() == 1) {
              RelativeLayout.LayoutParams middleParams = (RelativeLayout.LayoutParams) layout.middleView.getLayoutParams();
              middleParams.removeRule(16);
              middleParams.addRule(18, layout.startView.getId());
              middleParams.addRule(19, layout.endView.getId());
              layout.middleView.setLayoutParams(middleParams);
              layout.middleView.animate().alpha(1.0f).setDuration(350L).setInterpolator(new DecelerateInterpolator(1.0f)).start();
              notificationOverlay.contentIcon.setVisibility(View.GONE);
              // Background 0 is transparent; with a single notification the right icon shows a
              // symbol chosen below instead of a second app icon.
              notificationOverlay.rightIcon.setBackgroundColor(0);
              String template = (String) notificationOverlay.notifications.get(0).getNotification().extras.get("android.template");
              boolean fromDialer = false;
              // The dialer check runs only when the notification has no template; with a template,
              // fromDialer stays false.
              if (template == null) {
                String packName = notificationOverlay.notifications.get(0).getPackageName();
                Context context = notificationOverlay.rightIcon.getContext();
                String dialerPackage = null;
                try {
                  // The dialer package comes from the telecom service or, without that service,
                  // from the first activity answering ACTION_DIAL; any exception leaves it null,
                  // which makes the comparison below false.
                  TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                  if (telecomManager != null) {
                    dialerPackage = telecomManager.getDefaultDialerPackage();
                  } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(intent, 0);
                    if (queryIntentActivities != null && queryIntentActivities.size() != 0) {
                      for (ResolveInfo info : queryIntentActivities) {
                        dialerPackage = info.activityInfo.applicationInfo.packageName;
                        break;
                      }
                    }
                  }
                } catch (Exception e) {
                }
                fromDialer = packName.equals(dialerPackage);
              }
              // Icon order: a call icon for the dialer, then the clock custom-layout case, then an
              // arrow for templates that are not messaging style, otherwise a message icon.
              if (fromDialer) {
                notificationOverlay.rightIcon.setImageResource(R.drawable.ic_call);
              } else if (notificationOverlay.notifications.get(0).getPackageName().equals("com.google.android.deskclock")) {
                boolean hasCustomViewFlag = ((Boolean) notificationOverlay.notifications.get(0).getNotification().extras.get("android.contains.customView")) != null && ((Boolean) notificationOverlay.notifications.get(0).getNotification().extras.get("android.contains.customView")).booleanValue();
                if (((template != null && template.toLowerCase().contains("customview")) || hasCustomViewFlag) && notificationOverlay.notifications.get(0).getNotification().contentView != null) {
                  // A clock notification with its own layout stays until it is dismissed
                  iosIslandController.autoHideDelay = 0;
                  iosIslandController.handler.removeCallbacks(iosIslandController.autoHideTask);
                  // The overlay's own hide task is cancelled as well, so neither timer dismisses
                  // this view.
                  notificationOverlay.handler.removeCallbacks(notificationOverlay.hideTask);
                  notificationOverlay.rightIcon.setImageResource(0);
                } else {
                  notificationOverlay.rightIcon.setImageResource(R.drawable.ic_arrow);
                }
              } else if (template == null || !template.toLowerCase().contains("messagingstyle")) {
                notificationOverlay.rightIcon.setImageResource(R.drawable.ic_arrow);
              } else {
                notificationOverlay.rightIcon.setImageResource(R.drawable.ic_message);
              }
            } else if (notificationOverlay.notifications.size() == 2) {
              notificationOverlay.contentIcon.setVisibility(View.GONE);
              int color = PrefsStore.getDisplayColor(notificationOverlay.context);
              notificationOverlay.rightIcon.setBackground(UiHelper.createCircle(PrefsStore.getDisplayStrokeWidth(notificationOverlay.context), color, Color.BLACK));
              layout.updateLayout();
              UiHelper.loadAppIcon(notificationOverlay.notifications.get(1), notificationOverlay.rightIcon, notificationOverlay.timeout);
            } else {
              // With three or more, both right slots show icons, for the second and third
              // notifications; any later ones are not shown.
              notificationOverlay.contentIcon.setVisibility(View.VISIBLE);
              int color = PrefsStore.getDisplayColor(notificationOverlay.context);
              int displayStrokeWidth = PrefsStore.getDisplayStrokeWidth(notificationOverlay.context);
              notificationOverlay.contentIcon.setBackground(UiHelper.createCircle(displayStrokeWidth, color, Color.BLACK));
              notificationOverlay.rightIcon.setBackground(UiHelper.createCircle(displayStrokeWidth, color, Color.BLACK));
              layout.updateLayout();
              UiHelper.loadAppIcon(notificationOverlay.notifications.get(1), notificationOverlay.rightIcon, notificationOverlay.timeout);
              UiHelper.loadAppIcon(notificationOverlay.notifications.get(2), notificationOverlay.contentIcon, notificationOverlay.timeout);
            }
          }
        } else if (state == 100) {
          MediaIslandOverlay mediaOverlay = iosIslandController.musicOverlay;
          IslandLayout layout = iosIslandController.islandView;
          if (mediaOverlay.artView.getParent() == null) {
            layout.addLeftView(mediaOverlay.artView);
          }

          if (mediaOverlay.progressView.getParent() == null) {
            // The progress view is padding pixels square, with a tenth of that as margin on each
            // side, e.g. padding 60 gives 6 px.
            LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(mediaOverlay.padding, mediaOverlay.padding);
            int margin = mediaOverlay.padding / 10;
            progressParams.setMargins(margin, 0, margin, 0);
            layout.addRightView(mediaOverlay.progressView, progressParams);
          }
        } else if (state == 200) {
          OverlayWindow timerOverlay = iosIslandController.timerOverlay;
          IslandLayout layout = iosIslandController.islandView;

          if (timerOverlay.dayView.getParent() == null) {
            layout.addLeftView(timerOverlay.dayView);
          }
          if (timerOverlay.timeView.getParent() == null) {
            layout.addRightViews(timerOverlay.timeView);
          }
        } else if (state == 300) {
          StatusOverlay statusOverlay = iosIslandController.statusOverlay;
          IslandLayout layout = iosIslandController.islandView;
          if (statusOverlay.iconView.getParent() == null) {
            layout.addLeftView(statusOverlay.iconView);
          }
          if (statusOverlay.textView.getParent() == null) {
            layout.addRightViews(statusOverlay.textView);
          }
        }
        break;
      default:
        // Kind 1, posted by state 40 above, removes that state and then schedules a hide.
        iosIslandController.removeDelay(40);
        iosIslandController.scheduleHide();
        break;
    }
  }
}
