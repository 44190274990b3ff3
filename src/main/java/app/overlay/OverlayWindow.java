/*
 * Builds an overlay window that shows a message panel near the top of the screen, along with day
 * and time text views that other code places in the island. The window parameters are computed
 * once in the constructor. show() always asks the panel to show, but adds it to the window manager
 * only when attached is false.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.view.Gravity;
import android.view.WindowManager;

import app.callback.ActionCallback;
import app.core.PrefsStore;
import app.core.UiHelper;
import app.island.IslandMessageView;

import com.belvevel.dynamicisland.ios.phone.customview.TextViewCustomFont;

public final class OverlayWindow {
  public boolean attached;
  public final Context context;
  public final WindowManager.LayoutParams layoutParams;
  public final IslandMessageView panel;
  public final WindowManager windowManager;
  public final TextViewCustomFont dayView;
  public final TextViewCustomFont timeView;

  public OverlayWindow(Context ctx, WindowManager wm) {
    windowManager = wm;
    context = ctx;
    int displaySize = UiHelper.getMinDisplaySize(ctx);
    dayView = new TextViewCustomFont(ctx, null);
    dayView.setTextColor(Color.WHITE);
    dayView.setFont(400, 3.5f);
    dayView.setGravity(Gravity.CENTER_VERTICAL);
    timeView = new TextViewCustomFont(ctx, null);
    timeView.setTextColor(Color.WHITE);
    timeView.setFont(400, 3.5f);
    timeView.setGravity(Gravity.CENTER_VERTICAL);
    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    params.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
    params.flags = 2492744;
    // Gravity 49 centres the window horizontally at the top; the y offset comes from stored
    // preferences.
    params.gravity = 49;
    params.format = PixelFormat.TRANSLUCENT;
    Point size = new Point();
    wm.getDefaultDisplay().getRealSize(size);
    params.y = PrefsStore.getDisplayY(ctx);
    // The width leaves a margin of 2.6% of the smaller side on each edge, e.g. 1080 gives 28 per
    // side, so 1024 px.
    params.width = displaySize - (((int) ((2.6f * displaySize) / 100.0f)) * 2);
    params.height = -2;
    layoutParams = params;
    panel = new IslandMessageView(ctx);
    // Panel hide results go to callback kind 10 with this window as its target.
    panel.setViewHideResult(new ActionCallback(this, 10));
  }

  public final void show() {
    panel.setShow(true);
    if (!attached) {
      attached = true;
      try {
        windowManager.addView(panel, layoutParams);
      } catch (Exception e) {
        // If adding fails, attached is reset so a later show() tries again.
        attached = false;
      }
    }
  }
}
