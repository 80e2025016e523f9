package com.uc.framework.resources;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * One icon cut from an icon sheet: draws the given part of the bitmap into its bounds.
 */
public class ThemeDrawable extends Drawable {
    private final Bitmap bitmap;
    private final Rect source;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public ThemeDrawable(Bitmap bitmap, Rect source) {
        this.bitmap = bitmap;
        this.source = source;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, source, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return source.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return source.height();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
