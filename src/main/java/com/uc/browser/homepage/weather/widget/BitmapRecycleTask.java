/*
 * Recycles one bitmap when run, so the bitmap can be freed later from a handler queue instead of
 * at once. A null or already recycled bitmap is skipped, and any throwable is swallowed.
 */
package com.uc.browser.homepage.weather.widget;

import android.graphics.Bitmap;

final class BitmapRecycleTask implements Runnable {
    final CrossfadeBitmapObject owner;
    final Bitmap bitmap;

    BitmapRecycleTask(CrossfadeBitmapObject owner, Bitmap b) {
        this.owner = owner;
        this.bitmap = b;
    }

    @Override
    public final void run() {
        try {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (Throwable t) {
            // Silently catch all exceptions
        }
    }
}
