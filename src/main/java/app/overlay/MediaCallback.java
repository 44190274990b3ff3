/*
 * Forwards play-control actions and seek positions from the media island unchanged to the
 * service's controlCallback.
 */
package app.overlay;

import app.music.MusicCallback;
import com.belvevel.dynamicisland.ios.phone.service.DynamicService;

public final class MediaCallback implements MusicCallback {
    public final DynamicService service;

    public MediaCallback(DynamicService dynamicService) {
        this.service = dynamicService;
    }

    @Override
    public final void onAction(String mediaName) {
        this.service.controlCallback.onAction(mediaName);
    }

    @Override
    public final void onSeek(long timestamp) {
        this.service.controlCallback.onSeek(timestamp);
    }
}
