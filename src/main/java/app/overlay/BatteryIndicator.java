/*
 * Holds the three views that show battery state: a fixed charging label, a percentage label and an
 * icon. updateBattery reads the sticky battery broadcast and stores charging and level in the
 * fields. It then redraws the icon as a new bitmap: two path outlines serve as a clip, the whole
 * clipped area is painted with a faint green gradient, and the part up to the level is painted
 * again at full opacity. When no broadcast comes back, the fields keep their last values and the
 * labels and icon are redrawn from them.
 */
package app.overlay;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.Gravity;
import android.widget.ImageView;

import app.core.UiHelper;
import app.graphics.SvgPathParser;

import com.belvevel.dynamicisland.ios.phone.R;
import com.belvevel.dynamicisland.ios.phone.customview.TextViewCustomFont;

public final class BatteryIndicator {
  public boolean charging;
  public int level;
  public final TextViewCustomFont chargingLabel;
  public final TextViewCustomFont levelLabel;
  public final ImageView iconView;

  public BatteryIndicator(Context context) {
    chargingLabel = new TextViewCustomFont(context, null);
    chargingLabel.setTextColor(Color.WHITE);
    chargingLabel.setFont(400, 3.2f);
    chargingLabel.setText(R.string.charging);
    chargingLabel.setGravity(Gravity.CENTER_VERTICAL);
    levelLabel = new TextViewCustomFont(context, null);
    levelLabel.setTextColor(Color.parseColor("#89f57e"));
    levelLabel.setFont(400, 3.2f);
    levelLabel.setGravity(Gravity.CENTER_VERTICAL);
    iconView = new ImageView(context);
    iconView.setAdjustViewBounds(true);
  }

  public final void updateBattery(Context context) {
    // A null receiver returns the current sticky battery intent without registering anything.
    Intent batteryStatus = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
    if (batteryStatus != null) {
      int status = batteryStatus.getIntExtra("status", -1);
      // Status values 2 and 5 are the BatteryManager charging and full states, so a full battery
      // still counts as charging.
      charging = status == 2 || status == 5;
      // Level is scaled to a percentage and truncated, e.g. level 37 of scale 50 gives 3700 / 50 =
      // 74.
      int batteryPct = (int) ((batteryStatus.getIntExtra("level", -1) * 100) / ((float) batteryStatus.getIntExtra("scale", -1)));
      level = batteryPct;
    }
    levelLabel.setText(level + "%");
    ImageView iv = iconView;
    int batteryLevel = level;
    // The icon side is 9.1% of the smaller display side, e.g. 1080 gives 98.28, truncated to 98
    // px.
    int iconSize = (int) ((UiHelper.getMinDisplaySize(context) * 9.1f) / 100.0f);
    Path path = new Path();
    path.addPath(SvgPathParser.parsePath("M0 54c0-9.94 8.06-18 18-18h89.06c9.94 0 18 8.06 18 18v30.13c0 9.94-8.06 18-18 18h-89.06c-9.94 0-18-8.06-18-18z"));
    path.addPath(SvgPathParser.parsePath("M129.38 59.13c0-1.66 1.34-3 3-3h2.63c1.66 0 3 1.34 3 3v19.88c0 1.66-1.34 3-3 3h-2.63c-1.66 0-3-1.34-3-3z"));
    Bitmap icon = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(icon);
    RectF bounds = new RectF();
    path.computeBounds(bounds, true);
    // The scale maps path units to pixels and leaves a margin on the far side equal to the path's
    // offset from the origin; the larger of width and height decides, so the whole shape fits the
    // square.
    float scale = iconSize / Math.max(bounds.width() + (bounds.left * 2.0f), bounds.height() + (bounds.top * 2.0f));
    canvas.scale(scale, scale);
    // The clip is set in path units, then the scale is undone so the fills below work in pixel
    // coordinates.
    canvas.clipPath(path);
    canvas.scale(1.0f / scale, 1.0f / scale);
    Paint paint = new Paint(1);
    paint.setShader(new LinearGradient(0.0f, 0.0f, iconSize, 0.0f, new int[]{Color.parseColor("#88f9b7"), Color.parseColor("#8ff973"), Color.parseColor("#67f222")}, null, Shader.TileMode.CLAMP));
    // Alpha 100 paints the whole clipped shape as a faint track behind the level fill.
    paint.setAlpha(100);
    canvas.drawPaint(paint);
    paint.setAlpha(255);
    // The opaque fill covers the level share of the width, e.g. 74% of 98 px is 72.52 px.
    canvas.drawRect(0.0f, 0.0f, (iconSize * batteryLevel) / 100.0f, iconSize, paint);
    iv.setImageBitmap(icon);
  }
}
