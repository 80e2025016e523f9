package com.uc.util;

import android.graphics.Rect;

/**
 * Exposes a Rect to property animators: "left" and "top" move it without changing its size, and
 * "scale" resizes it about its centre relative to the bounds it had when it was bound.
 */
public class RectAnimationWrapper {
    private Rect rect;
    private final Rect base = new Rect();
    private float scale = 1.0f;

    public RectAnimationWrapper(Rect rect) {
        setRect(rect);
    }

    /**
     * Binds the wrapper to rect, taking its present bounds as the full-size ones, and applies the
     * current scale to it.
     */
    public void setRect(Rect rect) {
        this.rect = rect;
        if (rect != null) {
            base.set(rect);
            applyScale();
        }
    }

    public int getLeft() {
        return rect.left;
    }

    public void setLeft(int left) {
        rect.offsetTo(left, rect.top);
    }

    public int getTop() {
        return rect.top;
    }

    public void setTop(int top) {
        rect.offsetTo(rect.left, top);
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
        applyScale();
    }

    private void applyScale() {
        if (rect == null) {
            return;
        }
        int width = Math.round(base.width() * scale);
        int height = Math.round(base.height() * scale);
        int left = rect.centerX() - width / 2;
        int top = rect.centerY() - height / 2;
        rect.set(left, top, left + width, top + height);
    }
}
