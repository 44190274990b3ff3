/*
 * Owns the maps window, made of an icon, an image and an info text. A NotificationIslandView is
 * attached through the window manager at the saved vertical offset. show marks the view shown and
 * attaches it once, and setPinned(false) hides the view while leaving the window attached.
 * IslandController pads these views from the island height, keeps y in step, and unpins this
 * overlay in hideIsland.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import app.core.PrefsStore;
import app.core.UiHelper;
import app.island.NotificationIslandView;
import com.applovin.exoplayer2.i.SharedCallback;
import com.belvevel.dynamicisland.ios.phone.R;
import com.belvevel.dynamicisland.ios.phone.customview.TextViewCustomFont;

public final class MapsOverlay {
    public final ImageView mapIcon;
    public final ImageView mapImage;
    public final NotificationIslandView overlay;
    public final WindowManager.LayoutParams overlayParams;
    public final WindowManager windowManager;
    public final TextViewCustomFont infoText;

    public boolean visible;
    public boolean pinned;

    public MapsOverlay(Context context, WindowManager windowManager) {
        this.windowManager = windowManager;

        int maxSize = UiHelper.getMinDisplaySize(context);

        mapIcon = new ImageView(context);
        mapIcon.setImageResource(R.drawable.ic_maps);
        mapIcon.setAdjustViewBounds(true);

        mapImage = new ImageView(context);
        mapImage.setAdjustViewBounds(true);

        infoText = new TextViewCustomFont(context, null);
        infoText.setTextColor(Color.WHITE);
        infoText.setFontStyle(400, 3.5f);
        infoText.setGravity(Gravity.CENTER_VERTICAL);

        this.overlayParams = new WindowManager.LayoutParams();
        overlayParams.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
        overlayParams.flags = 2492744;
        overlayParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        overlayParams.format = PixelFormat.TRANSLUCENT;

        windowManager.getDefaultDisplay().getRealSize(new Point());
        overlayParams.y = PrefsStore.getDisplayY(context);
        overlayParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The width leaves a truncated 2.6% of the smaller display side as margin on each side:
        // 1080 gives 1080 - 2×28 = 1024.
        overlayParams.width = maxSize - ((int) (((float) maxSize * 2.6f) / 100.0f)) * 2;

        overlay = new NotificationIslandView(context);
        overlay.setViewHideResult(new SharedCallback(this, 12));
    }

    public final void show() {
        overlay.setShow(true);
        // If addView throws, visible is reset so a later show can retry the attach.
        if (!visible) {
            visible = true;
            try {
                windowManager.addView(overlay, overlayParams);
            } catch (Exception ignored) {
                visible = false;
            }
        }
    }

    /**
     * Unpinning hides the view only when its window is attached. Pinning just records the flag.
     */
    public final void setPinned(boolean isPinned) {
        pinned = isPinned;
        if (!isPinned && visible) {
            overlay.setShow(false);
        }
    }
}
