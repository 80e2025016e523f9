/*
 * Allocates bitmaps through a native routine, turning a null result into OutOfMemoryError, and
 * declares a native nine-patch scaler.
 */
package com.uc.util;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class BitmapEx {
    static native byte[] nativeScaleNinePatch(byte[] bArr, float f, Rect rect);

    public static Bitmap createBitmap(int i, int i2, Bitmap.Config config) {
        Bitmap nativeCreateBitmap = nativeCreateBitmap(i, i2, config);
        if (nativeCreateBitmap == null) {
            throw new OutOfMemoryError();
        }
        // Color 0 clears every pixel to fully transparent black.
        nativeCreateBitmap.eraseColor(0);
        return nativeCreateBitmap;
    }

    private static native Bitmap nativeCreateBitmap(int i, int i2, Bitmap.Config config);
}
