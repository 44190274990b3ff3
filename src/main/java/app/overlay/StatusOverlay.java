/*
 * Builds the status window: a white text view and an icon, with a StatusIslandView attached
 * through the window manager at the saved vertical offset. On each side it leaves a margin of 2.6%
 * of the smaller display side. show marks the view shown and attaches it at most once, resetting
 * attached if addView throws so a later call can retry. IslandController.updateSize pads the icon
 * and sizes the text from the island height, and updatePosition moves its y.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import app.callback.ViewHideCallback;
import app.core.PrefsStore;
import app.core.UiHelper;
import app.island.StatusIslandView;
import weather.WeatherInfo;
import com.belvevel.dynamicisland.ios.phone.customview.TextViewCustomFont;

public final class StatusOverlay {

    public final Context context;
    public final ImageView iconView;
    public final StatusIslandView overlay;
    public final WindowManager.LayoutParams overlayParams;
    public final WindowManager windowManager;
    public final TextViewCustomFont textView;

    public boolean attached;
    public float offset;
    public WeatherInfo settings;

    public StatusOverlay(Context context, WindowManager windowManager) {
        this.context = context;
        this.windowManager = windowManager;

        int maxSize = UiHelper.getMinDisplaySize(context);

        this.textView = new TextViewCustomFont(context, null);
        this.textView.setTextColor(Color.WHITE);
        this.textView.setFontStyle(400, 3.5f);
        this.textView.setGravity(Gravity.CENTER_VERTICAL);

        this.iconView = new ImageView(context);
        this.iconView.setAdjustViewBounds(true);

        this.overlayParams = new WindowManager.LayoutParams();
        this.overlayParams.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
        this.overlayParams.flags = 2492744;
        this.overlayParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        this.overlayParams.format = PixelFormat.TRANSLUCENT;

        windowManager.getDefaultDisplay().getRealSize(new Point());
        this.overlayParams.y = PrefsStore.getDisplayY(context);
        this.overlayParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.overlayParams.width = maxSize - ((int) (((float) maxSize * 2.6f) / 100.0f)) * 2;

        this.overlay = new StatusIslandView(context);
        this.overlay.setViewHideResult(new ViewHideCallback(this, 11));
    }

    public final void show() {
        // setShow runs on every call, even when already attached, so a hidden view is shown again
        // without re-adding the window.
        overlay.setShow(true);
        if (!attached) {
            attached = true;
            try {
                windowManager.addView(overlay, overlayParams);
            } catch (Exception ignored) {
                attached = false;
            }
        }
    }

}
