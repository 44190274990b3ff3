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
    switch (kind) {
      case 0:
        IslandController iosIslandController = (IslandController) target;
        int delay = iosIslandController.hideDelays.first().intValue();
        if (delay == 50) {
          MapsOverlay mapsOverlay = iosIslandController.mapsOverlay;
          mapsOverlay.show();
        } else if (delay == 60) {
          NotificationOverlay notificationOverlay = iosIslandController.notificationOverlay;
          notificationOverlay.showLatest();
        } else if (delay == 100) {
          MediaIslandOverlay mediaOverlay = iosIslandController.musicOverlay;
          MediaIsland musicOverlay = mediaOverlay.musicOverlay;
          DynamicService service = mediaOverlay.service;
          MediaController mediaController = service.mediaController;
          // Before showing, the media view gets the current playback position, or 0 when there is
          // no controller or no playback state.
          musicOverlay.setPos(mediaController != null && mediaController.getPlaybackState() != null ? service.mediaController.getPlaybackState().getPosition() : 0L);
          mediaOverlay.musicOverlay.setShow(true);
          // hasTrack acts as the attached flag for the media window: it is set before addView and
          // reset if adding fails, so a later long click retries.
          if (!mediaOverlay.hasTrack) {
            mediaOverlay.hasTrack = true;
            try {
              mediaOverlay.windowManager.addView(mediaOverlay.musicOverlay, mediaOverlay.overlayParams);
            } catch (Exception e) {
              mediaOverlay.hasTrack = false;
            }
          }
        } else if (delay == 200) {
          OverlayWindow timerOverlay = iosIslandController.timerOverlay;
          timerOverlay.show();
        } else if (delay == 300) {
          StatusOverlay statusOverlay = iosIslandController.statusOverlay;
          statusOverlay.show();
        }
        return true;
      default:
        NotificationOverlay notificationOverlay = (NotificationOverlay) target;
        // Index 1 is the second notification; with fewer than two it falls back to showLatest.
        if (notificationOverlay.notifications.size() >= 2) {
          notificationOverlay.notificationView.setNotification(notificationOverlay.notifications.get(1));
          notificationOverlay.notificationView.setShow(true);
          notificationOverlay.show();
        } else {
          notificationOverlay.showLatest();
        }
        return true;
    }
  }
}
