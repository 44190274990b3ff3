/*
 * Draws the colour wheel of ColorWheelView as rings of small filled circles. Ring i of density
 * rings lies at radius maxRadius * i / (density - 1), so its saturation grows from 0 at the centre
 * to 1 at the edge, and the angle of each circle on its ring gives the hue. Every ring holds as
 * many circles as fit around it with a small gap, and odd rings are turned by half a step so the
 * circles interleave. Type 0 (flower) lets the circles grow towards the rim; every other type, the
 * plain circle wheel, keeps one size. Each draw records the circles it drew, so the view can look
 * up the one nearest to a touch.
 */
package renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;

public final class WheelRenderer {
    /**
     * Share of each ring left empty between neighbouring circles.
     */
    public static final float GAP_PERCENTAGE = 0.025f;

    public final int type;
    /**
     * One entry per circle of the last draw: x, y, hue (degrees) and saturation.
     */
    public final ArrayList<float[]> circles = new ArrayList<>();
    public float center;
    public float maxRadius;
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelRenderer(int type) {
        this.type = type;
        fillPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Draws the wheel into a square canvas of side size, with lightness as the HSV value and
     * alpha (0 to 1) as the opacity of every circle.
     */
    public final void draw(Canvas canvas, int size, int density, float lightness, float alpha) {
        circles.clear();
        center = size / 2.0f;
        maxRadius = center - center / density;
        float circleSize = maxRadius / (density - 1) / 2.0f;
        float[] hsv = new float[]{0.0f, 0.0f, lightness};
        int alphaValue = Math.round(alpha * 255.0f);
        for (int i = 0; i < density; i++) {
            float p = i / (float) (density - 1);
            float radius = maxRadius * p;
            float dotSize = type == 0 ? circleSize * (0.6f + 0.8f * p) : circleSize;
            int total = 1;
            if (radius > 0.0f) {
                double ratio = Math.min(1.0, dotSize / radius);
                total = Math.max(1, (int) ((1.0f - GAP_PERCENTAGE) * Math.PI / Math.asin(ratio) + 0.5f));
            }
            for (int j = 0; j < total; j++) {
                double angle = Math.PI * 2 * j / total + (Math.PI / total) * ((i + 1) % 2);
                float x = (float) (center + radius * Math.cos(angle));
                float y = (float) (center + radius * Math.sin(angle));
                hsv[0] = (float) (Math.toDegrees(angle) % 360.0);
                hsv[1] = p;
                fillPaint.setColor(Color.HSVToColor(alphaValue, hsv));
                canvas.drawCircle(x, y, Math.max(1.0f, dotSize - 1.5f), fillPaint);
                circles.add(new float[]{x, y, hsv[0], hsv[1]});
            }
        }
    }

    /**
     * Circle of the last draw closest to (x, y), or null before the first draw.
     */
    public final float[] nearest(float x, float y) {
        float[] best = null;
        float bestDistance = Float.MAX_VALUE;
        for (float[] circle : circles) {
            float dx = circle[0] - x;
            float dy = circle[1] - y;
            float distance = dx * dx + dy * dy;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = circle;
            }
        }
        return best;
    }

    /**
     * Circle of the last draw whose place is closest to where hue and saturation lie on the wheel.
     */
    public final float[] nearestColor(float hue, float saturation) {
        double angle = Math.toRadians(hue);
        float radius = maxRadius * saturation;
        return nearest((float) (center + radius * Math.cos(angle)), (float) (center + radius * Math.sin(angle)));
    }
}
