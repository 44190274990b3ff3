/*
 * Long-click listener whose behaviour depends on kind. Kind 0 reads the first entry of the
 * controller's hideDelays and opens the matching expanded view (50 maps, 60 notifications, 100
 * media, 200 timer panel, 300 status); any other value does nothing. Every other kind makes a
 * notification overlay show its second notification when it has at least two, and the latest one
 * otherwise. Every path reports the click as consumed.
 */
package app.overlay;

import android.media.session.MediaController;
import android.view.View;

import app.island.MediaIsland;

import com.belvevel.dynamicisland.ios.phone.service.DynamicService;

public final class LongClickHandler implements View.OnLongClickListener {
  public final int kind;
  public final Object target;

  public LongClickHandler(Object obj, int i) {
    kind = i;
    target = obj;
  }

  @Override
  public final boolean onLongClick(View view) {
    int i = kind;
    Object obj = target;
    switch (i) {
      case 0:
        IslandController iosIslandController = (IslandController) obj;
        int delay = iosIslandController.hideDelays.first().intValue();
        if (delay == 50) {
          MapsOverlay cardView = iosIslandController.mapsOverlay;
          cardView.show();
        } else if (delay == 60) {
          NotificationOverlay notificationOverlay = iosIslandController.notificationOverlay;
          notificationOverlay.showLatest();
        } else if (delay == 100) {
          MediaIslandOverlay communicationOverlay = iosIslandController.musicOverlay;
          MediaIsland cardView2 = communicationOverlay.musicOverlay;
          DynamicService gestureService = communicationOverlay.service;
          MediaController mediaController = gestureService.mediaController;
          // Before showing, the media view gets the current playback position, or 0 when there is
          // no controller or no playback state.
          cardView2.setPos(mediaController != null && mediaController.getPlaybackState() != null ? gestureService.mediaController.getPlaybackState().getPosition() : 0L);
          communicationOverlay.musicOverlay.setShow(true);
          // hasTrack acts as the attached flag for the media window: it is set before addView and
          // reset if adding fails, so a later long click retries.
          if (!communicationOverlay.hasTrack) {
            communicationOverlay.hasTrack = true;
            try {
              communicationOverlay.windowManager.addView(communicationOverlay.musicOverlay, communicationOverlay.overlayParams);
            } catch (Exception e) {
              communicationOverlay.hasTrack = false;
            }
          }
        } else if (delay == 200) {
          OverlayWindow controlView = iosIslandController.timerOverlay;
          controlView.show();
        } else if (delay == 300) {
          StatusOverlay stopwatchView = iosIslandController.statusOverlay;
          stopwatchView.show();
        }
        return true;
      default:
        NotificationOverlay notificationOverlay2 = (NotificationOverlay) obj;
        // Index 1 is the second notification; with fewer than two it falls back to showLatest.
        if (notificationOverlay2.notifications.size() >= 2) {
          notificationOverlay2.notificationView.setNotification(notificationOverlay2.notifications.get(1));
          notificationOverlay2.notificationView.setShow(true);
          notificationOverlay2.show();
        } else {
          notificationOverlay2.showLatest();
        }
        return true;
    }
  }
}
