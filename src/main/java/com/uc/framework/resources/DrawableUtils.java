package com.uc.framework.resources;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

public final class DrawableUtils {
    public static final int TINT_NORMAL = 1;
    public static final int TINT_NIGHT = 2;

    private DrawableUtils() {
    }

    /** Tint 2 dims the drawable for the night theme; tint 1 shows it as it is. */
    public static void applyTint(Drawable drawable, int tint) {
        if (drawable == null) {
            return;
        }
        if (tint == TINT_NIGHT) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setScale(0.6f, 0.6f, 0.6f, 1.0f);
            drawable.setColorFilter(new ColorMatrixColorFilter(matrix));
        } else {
            drawable.clearColorFilter();
        }
    }

    /** A nine-patch drawable when a chunk is given, otherwise a plain bitmap drawable. */
    public static Drawable createDrawable(Resources res, Bitmap bitmap, byte[] chunk, Rect padding) {
        if (bitmap == null) {
            return null;
        }
        if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
            return new NinePatchDrawable(res, bitmap, chunk, padding != null ? padding : new Rect(), null);
        }
        return new BitmapDrawable(res, bitmap);
    }
}
