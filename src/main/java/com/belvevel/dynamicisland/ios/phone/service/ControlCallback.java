/*
 * Turns media button presses and seek requests from the island into transport-control calls on the
 * current mediaController of the DynamicService passed in. Each call reads that session once and
 * checks it, so a press after the session is gone does nothing.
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
                && session.getPlaybackState() != null) {
            // play_button toggles by the current state: playing pauses and any other state plays;
            // any id other than play or previous skips to next.
            if (id.equals("play_button")) {
                if (session.getPlaybackState().getState() == PlaybackState.STATE_PLAYING) {
                    session.getTransportControls().pause();
                } else {
                    session.getTransportControls().play();
                }
            } else if (id.equals("previous_button")) {
                session.getTransportControls().skipToPrevious();
            } else {
                session.getTransportControls().skipToNext();
            }
        }
    }

    @Override
    public void onSeekRequested(long position) {
        // Seeking needs only the session and its transport controls, not a playback state.
        MediaController session = service.mediaController;
        if (session == null || session.getTransportControls() == null)
            return;
        session.getTransportControls().seekTo(position);
    }
}
