/*
 * Turns media button presses and seek requests from the island into transport-control calls on the
 * current mediaController of the DynamicService passed in. Each call re-reads and re-checks that
 * session, so a press after the session is gone does nothing.
 */
package com.belvevel.dynamicisland.ios.phone.service;

import android.media.session.MediaController;
import android.media.session.PlaybackState;

import app.listener.MusicCallback;

public final class ControlCallback implements MusicCallback {
    public final DynamicService service;

    public ControlCallback(DynamicService service) {
        this.service = service;
    }

    @Override
    public void onButtonPressed(String id) {
        MediaController session = service.mediaController;
        if (session != null
                && session.getTransportControls() != null
                && service.mediaController.getPlaybackState() != null) {
            // play_button toggles by the current state: playing pauses and any other state plays;
            // any id other than play or previous skips to next.
            if (id.equals("play_button")) {
                if (service.mediaController.getPlaybackState().getState() == PlaybackState.STATE_PLAYING) {
                    service.mediaController.getTransportControls().pause();
                } else {
                    service.mediaController.getTransportControls().play();
                }
            } else if (id.equals("previous_button")) {
                service.mediaController.getTransportControls().skipToPrevious();
            } else {
                service.mediaController.getTransportControls().skipToNext();
            }
        }
    }

    @Override
    public void onSeekRequested(long position) {
        // Seeking needs only the session and its transport controls, not a playback state.
        MediaController session = service.mediaController;
        if (session == null || session.getTransportControls() == null)
            return;
        service.mediaController.getTransportControls().seekTo(position);
    }
}
