/*
 * Media progress bar drawn in code: a grey rounded track across the middle with the played part in
 * white. pos and max are in milliseconds. Dragging along it moves pos, reporting each move and the
 * final position to the SeekChangeListener; setPos and setMax only redraw.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import app.listener.SeekChangeListener;

public final class SeekBarView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public long pos;
    public long max;
    public SeekChangeListener listener;

    public SeekBarView(Context context) {
        super(context);
    }

    public final void setOnSeekBarChangeListener(SeekChangeListener listener) {
        this.listener = listener;
    }

    public final long getPos() {
        return pos;
    }

    public final long getMax() {
        return max;
    }

    public final void setPos(long pos) {
        this.pos = Math.max(0, max > 0 ? Math.min(pos, max) : pos);
        invalidate();
    }

    public final void setMax(long max) {
        this.max = max;
        invalidate();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (max <= 0) {
            return false;
        }
        float fraction = Math.max(0, Math.min(1, event.getX() / getWidth()));
        setPos((long) (fraction * max));
        if (listener != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                listener.onSeekFinished(pos);
            } else {
                listener.onSeekChanged(pos);
            }
        }
        return true;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight() / 6f;
        float top = (getHeight() - height) / 2;
        float radius = height / 2;
        paint.setColor(Color.parseColor("#5A5A5A"));
        canvas.drawRoundRect(0, top, getWidth(), top + height, radius, radius, paint);
        if (max > 0) {
            paint.setColor(Color.WHITE);
            canvas.drawRoundRect(0, top, getWidth() * ((float) pos / max), top + height, radius, radius, paint);
        }
    }
}
