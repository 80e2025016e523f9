package com.uc.util;

/**
 * Holder of the "scale" and "alpha" values that property animators drive by name; the owner reads
 * them back on each frame. Starts opaque at full scale.
 */
public class AnimatedObject {
    private float scale = 1.0f;
    private int alpha = 255;

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }
}
