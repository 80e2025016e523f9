package com.MelvaLor.webkit.helper;

import android.graphics.Bitmap;

/** Bitmap sizes for the memory reports; a missing bitmap counts 0. */
public final class BitmapHelper {
    private BitmapHelper() {
    }

    public static int getByteCount(Bitmap bitmap) {
        return bitmap == null ? 0 : bitmap.getByteCount();
    }
}
