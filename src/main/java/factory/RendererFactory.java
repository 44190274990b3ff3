/*
 * Hands out the renderer for a wheel type: 0 is the flower wheel, whose circles grow towards the
 * rim, and 1 the plain circle wheel with circles of one size.
 */
package factory;

import renderer.WheelRenderer;

public final class RendererFactory {
    public static WheelRenderer getRenderer(int type) {
        return new WheelRenderer(type);
    }
}
