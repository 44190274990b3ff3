/*
 * Base of the horizontal bars under the colour wheel. The bar fills the view's width less room
 * for the round handle, which sits at value (0 to 1) along it. A subclass paints the bar for the
 * colour it was given and turns the value into a change of the wheel when the finger is lifted.
 */
package slider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import wheel.ColorWheelView;

public abstract class ColorSlider extends View {
    public float value = 1.0f;
    public int color = Color.WHITE;
    public boolean showBorder;
    public ColorWheelView colorView;
    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bar = new RectF();

    public ColorSlider(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.LTGRAY);
    }

    public final void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    public abstract void setColor(int color);

    /**
     * Paints the bar into rect.
     */
    public abstract void drawBar(Canvas canvas, RectF rect, Paint paint);

    /**
     * Colour the handle shows at value.
     */
    public abstract int handleColor(float value);

    public abstract void onValueChanged(float value);

    private float handleRadius() {
        return getHeight() / 2.0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = handleRadius();
        if (getWidth() <= radius * 2) {
            return;
        }
        bar.set(radius, getHeight() / 3.0f, getWidth() - radius, getHeight() * 2 / 3.0f);
        drawBar(canvas, bar, barPaint);
        if (showBorder) {
            canvas.drawRect(bar, borderPaint);
        }
        float x = bar.left + value * bar.width();
        handlePaint.setStyle(Paint.Style.FILL);
        handlePaint.setColor(handleColor(value));
        canvas.drawCircle(x, getHeight() / 2.0f, radius * 0.75f, handlePaint);
        canvas.drawCircle(x, getHeight() / 2.0f, radius * 0.75f, borderPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float radius = handleRadius();
            float width = getWidth() - radius * 2;
            if (width > 0) {
                value = Math.max(0.0f, Math.min(1.0f, (event.getX() - radius) / width));
                invalidate();
            }
            if (action == MotionEvent.ACTION_UP) {
                onValueChanged(value);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
