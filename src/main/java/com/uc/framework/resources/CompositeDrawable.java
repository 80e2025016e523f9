package com.uc.framework.resources;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A background of three slices side by side: left, middle, right. The middle slice keeps its own
 * width and is centred at ratio times the width (an arrow that points at an anchor); the left and
 * right slices stretch to fill the rest.
 */
public class CompositeDrawable extends Drawable {
    private final Drawable[] slices;
    private float ratio = 0.5f;

    public CompositeDrawable(Drawable[] slices) {
        this.slices = slices;
    }

    public final void setRatio(float ratio) {
        this.ratio = ratio;
        onBoundsChange(getBounds());
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        int middleWidth = slices[1].getIntrinsicWidth();
        if (middleWidth < 0) {
            middleWidth = 0;
        }
        int middleLeft = bounds.left + (int) (bounds.width() * ratio) - middleWidth / 2;
        middleLeft = Math.max(bounds.left, Math.min(middleLeft, bounds.right - middleWidth));
        int middleRight = middleLeft + middleWidth;
        slices[0].setBounds(bounds.left, bounds.top, middleLeft, bounds.bottom);
        slices[1].setBounds(middleLeft, bounds.top, middleRight, bounds.bottom);
        slices[2].setBounds(middleRight, bounds.top, bounds.right, bounds.bottom);
    }

    @Override
    public void draw(Canvas canvas) {
        for (Drawable slice : slices) {
            slice.draw(canvas);
        }
    }

    @Override
    public boolean getPadding(Rect padding) {
        Rect left = new Rect();
        Rect middle = new Rect();
        Rect right = new Rect();
        boolean hasPadding = slices[0].getPadding(left) | slices[1].getPadding(middle) | slices[2].getPadding(right);
        padding.set(left.left, Math.max(left.top, Math.max(middle.top, right.top)), right.right,
                Math.max(left.bottom, Math.max(middle.bottom, right.bottom)));
        return hasPadding;
    }

    @Override
    public int getIntrinsicHeight() {
        return Math.max(slices[0].getIntrinsicHeight(), Math.max(slices[1].getIntrinsicHeight(), slices[2].getIntrinsicHeight()));
    }

    @Override
    public void setAlpha(int alpha) {
        for (Drawable slice : slices) {
            slice.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        for (Drawable slice : slices) {
            slice.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
