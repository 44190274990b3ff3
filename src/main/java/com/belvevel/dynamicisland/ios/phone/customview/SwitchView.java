/*
 * iOS-style on/off switch drawn in code: a rounded track, green when on and grey when off, with a
 * white round thumb at the matching end. A tap flips the state and reports it to the listener;
 * setChecked only changes the state shown and reports nothing. The main screen hands it a
 * SettingsListener through setStatusResult, the app list an OnCheckedChangeListener.
 */
package com.belvevel.dynamicisland.ios.phone.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import island.SettingsListener;

public final class SwitchView extends View implements View.OnClickListener {
    public boolean checked;
    public OnCheckedChangeListener listener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF track = new RectF();

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchView view, boolean checked);
    }

    public final void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The settings listener takes the place of any checked-change listener set before.
     */
    public final void setStatusResult(SettingsListener result) {
        this.listener = (view, checked) -> result.applyOverlaySetting(checked);
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public final boolean isChecked() {
        return this.checked;
    }

    @Override
    public final void onClick(View view) {
        setChecked(!this.checked);
        if (this.listener != null) {
            this.listener.onCheckedChanged(this, this.checked);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float radius = height / 2.0F;
        this.track.set(0, 0, width, height);
        this.paint.setColor(this.checked ? Color.parseColor("#34C759") : Color.parseColor("#E5E5EA"));
        canvas.drawRoundRect(this.track, radius, radius, this.paint);
        // The thumb sits two pixels inside the track at the left end when off, the right end when on.
        float thumbRadius = radius - 2.0F;
        float centerX = this.checked ? width - radius : radius;
        this.paint.setColor(Color.WHITE);
        canvas.drawCircle(centerX, radius, thumbRadius, this.paint);
    }
}
