/*
 * Lightness bar of the colour dialog: runs from black on the left to the colour at full lightness
 * on the right, with the handle at the colour's own HSV value. Letting go sets the wheel's
 * lightness.
 */
package slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public final class LightnessBar extends ColorSlider {
    public LightnessBar(Context context) {
        super(context);
    }

    @Override
    public final void setColor(int color) {
        this.color = color;
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        value = hsv[2];
        invalidate();
    }

    @Override
    public final void drawBar(Canvas canvas, RectF rect, Paint paint) {
        paint.setShader(new LinearGradient(rect.left, 0, rect.right, 0, Color.BLACK, handleColor(1.0f), Shader.TileMode.CLAMP));
        canvas.drawRect(rect, paint);
    }

    @Override
    public final int handleColor(float value) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = value;
        return Color.HSVToColor(hsv);
    }

    @Override
    public final void onValueChanged(float value) {
        if (colorView != null) {
            colorView.setLightness(value);
        }
    }
}
