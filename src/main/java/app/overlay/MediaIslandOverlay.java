/*
 * Holds the media island's views and playback state: artwork, equalizer, and a MediaIsland window
 * laid out like the other overlays. Player controls are routed to the service through
 * MediaCallback. IslandController.resetState clears the state fields, onVisibilityChanged pauses
 * or resumes the animators, and updateSize sets padding and the artwork inset.
 */
package app.overlay;

import android.graphics.PixelFormat;
import android.graphics.Point;
import android.view.Gravity;
import android.view.WindowManager;

import app.callback.ActionCallback;
import app.core.PrefsStore;
import app.core.UiHelper;
import app.island.MediaIsland;
import app.model.NotificationItem;
import app.view.ArtworkView;
import app.view.EqualizerView;
import com.belvevel.dynamicisland.ios.phone.service.DynamicService;

public final class MediaIslandOverlay {
    public final ArtworkView artView;
    public final EqualizerView progressView;
    public final MediaIsland musicOverlay;
    public final DynamicService service;
    public final WindowManager.LayoutParams overlayParams;
    public final WindowManager windowManager;

    public int padding;

    public NotificationItem musicInfo;
    public boolean musicVisible;
    /**
     * Checked by IslandController.resetState to decide whether the MediaIsland is also rewound and
     * hidden.
     */
    public boolean hasTrack;
    public boolean playing;

    public MediaIslandOverlay(DynamicService service, WindowManager windowManager) {
        this.windowManager = windowManager;
        this.service = service;
        int maxSize = UiHelper.getMinDisplaySize(service);

        this.artView = new ArtworkView(service);
        this.artView.setAdjustViewBounds(true);

        this.progressView = new EqualizerView(service);

        this.overlayParams = new WindowManager.LayoutParams();
        overlayParams.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
        overlayParams.flags = 2492744;
        overlayParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        overlayParams.format = PixelFormat.TRANSLUCENT;

        windowManager.getDefaultDisplay().getRealSize(new Point());
        overlayParams.y = PrefsStore.getDisplayY(service);
        overlayParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Uses the same margin formula as the other overlays, truncated to whole pixels: 1080
        // gives 1024.
        overlayParams.width = maxSize - ((int) (((float) maxSize * 2.6f) / 100.0f)) * 2;

        this.musicOverlay = new MediaIsland(service);
        this.musicOverlay.setViewHideResult(new ActionCallback(this, 12));
        this.musicOverlay.setMusicCallback(new MediaCallback(service));
    }
}
