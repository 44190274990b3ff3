/*
 * Alpha bar of the colour dialog: over a light grey ground it runs from the colour fully
 * transparent on the left to fully opaque on the right, with the handle at the colour's alpha.
 * Letting go sets the wheel's alpha.
 */
package slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public final class AlphaBar extends ColorSlider {
    public final Paint groundPaint = new Paint();

    public AlphaBar(Context context) {
        super(context);
        groundPaint.setColor(Color.LTGRAY);
    }

    @Override
    public final void setColor(int color) {
        this.color = color;
        value = Color.alpha(color) / 255.0f;
        invalidate();
    }

    @Override
    public final void drawBar(Canvas canvas, RectF rect, Paint paint) {
        canvas.drawRect(rect, groundPaint);
        paint.setShader(new LinearGradient(rect.left, 0, rect.right, 0, handleColor(0.0f), handleColor(1.0f), Shader.TileMode.CLAMP));
        canvas.drawRect(rect, paint);
    }

    @Override
    public final int handleColor(float value) {
        return (Math.round(value * 255.0f) << 24) | (color & 0x00FFFFFF);
    }

    @Override
    public final void onValueChanged(float value) {
        if (colorView != null) {
            colorView.setAlphaValue(value);
        }
    }
}
