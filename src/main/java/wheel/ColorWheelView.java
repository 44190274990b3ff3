/*
 * Square colour wheel for the colour dialog. A WheelRenderer draws the wheel at the current
 * lightness and alpha; the chosen colour is kept as hue and saturation plus those two values.
 * Touching the wheel picks the circle nearest the finger; lifting the finger stores the colour in
 * colors[colorSelection], passes it to the lightness and alpha bars and tells every listener in
 * colorChangedListeners. The bars call back setLightness and setAlphaValue, which also tell the
 * listeners.
 */
package wheel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import base.ColorChangeListener;
import renderer.WheelRenderer;
import slider.AlphaBar;
import slider.LightnessBar;

import java.util.ArrayList;

public final class ColorWheelView extends View {
    public final ArrayList<ColorChangeListener> colorChangedListeners = new ArrayList<>();
    public Integer[] colors = {null, null, null, null, null};
    public int colorSelection;
    public WheelRenderer renderer;
    public int density = 10;
    public boolean showBorder;
    public LightnessBar lightnessSlider;
    public AlphaBar alphaSlider;
    public float hue;
    public float saturation;
    public float lightness = 1.0f;
    public float alpha = 1.0f;
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorWheelView(Context context) {
        super(context);
        float strokeWidth = context.getResources().getDisplayMetrics().density * 2.0f;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setColor(Color.LTGRAY);
        selectorPaint.setStyle(Paint.Style.STROKE);
        selectorPaint.setStrokeWidth(strokeWidth);
        selectorPaint.setColor(Color.BLACK);
    }

    public final void setRenderer(WheelRenderer renderer) {
        this.renderer = renderer;
        invalidate();
    }

    public final void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    public final void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    public final void setLightnessSlider(LightnessBar slider) {
        lightnessSlider = slider;
        slider.colorView = this;
    }

    public final void setAlphaSlider(AlphaBar slider) {
        alphaSlider = slider;
        slider.colorView = this;
    }

    /**
     * Makes color the chosen colour of the wheel. With updateSliders the bars already attached
     * take it over too.
     */
    public final void selectColor(int color, boolean updateSliders) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hue = hsv[0];
        saturation = hsv[1];
        lightness = hsv[2];
        alpha = Color.alpha(color) / 255.0f;
        colors[colorSelection] = color;
        if (updateSliders) {
            updateSliders(color);
        }
        invalidate();
    }

    public final int getSelectedColor() {
        return Color.HSVToColor(Math.round(alpha * 255.0f), new float[]{hue, saturation, lightness});
    }

    /**
     * Called by the lightness bar with a value from 0 to 1.
     */
    public final void setLightness(float lightness) {
        this.lightness = lightness;
        int color = getSelectedColor();
        colors[colorSelection] = color;
        if (alphaSlider != null) {
            alphaSlider.setColor(color);
        }
        notifyListeners(color);
        invalidate();
    }

    /**
     * Called by the alpha bar with a value from 0 to 1.
     */
    public final void setAlphaValue(float alpha) {
        this.alpha = alpha;
        int color = getSelectedColor();
        colors[colorSelection] = color;
        notifyListeners(color);
        invalidate();
    }

    private void updateSliders(int color) {
        if (lightnessSlider != null) {
            lightnessSlider.setColor(color);
        }
        if (alphaSlider != null) {
            alphaSlider.setColor(color);
        }
    }

    private void notifyListeners(int color) {
        for (ColorChangeListener listener : colorChangedListeners) {
            listener.onColorChanged(color);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wheel is square: as wide as it may be, and as tall when the height is free.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int size = width;
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            size = Math.min(width, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = Math.min(getWidth(), getHeight());
        if (renderer == null || size == 0) {
            return;
        }
        renderer.draw(canvas, size, density, lightness, alpha);
        float[] selected = renderer.nearestColor(hue, saturation);
        if (selected != null) {
            float ringRadius = renderer.maxRadius / (density - 1) / 2.0f;
            canvas.drawCircle(selected[0], selected[1], ringRadius, selectorPaint);
        }
        if (showBorder) {
            canvas.drawCircle(size / 2.0f, size / 2.0f, size / 2.0f - borderPaint.getStrokeWidth(), borderPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (renderer == null) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float[] circle = renderer.nearest(event.getX(), event.getY());
            if (circle != null) {
                hue = circle[2];
                saturation = circle[3];
                invalidate();
            }
            if (action == MotionEvent.ACTION_UP) {
                int color = getSelectedColor();
                colors[colorSelection] = color;
                updateSliders(color);
                notifyListeners(color);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
