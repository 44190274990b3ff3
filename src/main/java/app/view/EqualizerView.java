/*
 * Small animated equalizer: three white rounded bars whose heights follow out-of-phase sine waves
 * while running. start (also resume) begins the animation, stop (also pause) halts it and leaves
 * the bars at a low resting height. The media island and the compact media overlay both show one.
 */
package app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;

public final class EqualizerView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean running;

    public EqualizerView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
    }

    public final void start() {
        running = true;
        invalidate();
    }

    public final void stop() {
        running = false;
        invalidate();
    }

    public final void resume() {
        start();
    }

    public final void pause() {
        stop();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float barWidth = width / 5;
        double t = SystemClock.uptimeMillis() / 150.0;
        for (int i = 0; i < 3; i++) {
            float level = running ? (float) (0.55 + 0.45 * Math.sin(t + i * 2.1)) : 0.2f;
            float left = getPaddingLeft() + barWidth * 2 * i;
            float top = getPaddingTop() + height * (1 - level);
            canvas.drawRoundRect(left, top, left + barWidth, getPaddingTop() + height, barWidth / 2, barWidth / 2, paint);
        }
        if (running) {
            postInvalidateOnAnimation();
        }
    }
}
