/*
 * Forwards play-control actions and seek positions from the media island unchanged to the
 * service's controlCallback.
 */
package app.overlay;

import app.listener.MusicCallback;
import com.belvevel.dynamicisland.ios.phone.service.DynamicService;

public final class MediaCallback implements MusicCallback {
    public final DynamicService service;

    public MediaCallback(DynamicService dynamicService) {
        this.service = dynamicService;
    }

    @Override
    public final void onButtonPressed(String mediaName) {
        this.service.controlCallback.onButtonPressed(mediaName);
    }

    @Override
    public final void onSeekRequested(long timestamp) {
        this.service.controlCallback.onSeekRequested(timestamp);
    }
}
