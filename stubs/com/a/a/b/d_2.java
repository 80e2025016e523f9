// Stand-in for an outside image-loading library (the callers use its obfuscated names): this
// replacement is this project's own small loader, see com.a.a.b.f.
package com.a.a.b;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/** Display options, built by e_2. */
public final class d_2 {
    final Drawable loadingImage;
    final Drawable failImage;
    final boolean memoryCache;
    final boolean diskCache;
    final boolean resetView;
    final Bitmap.Config config;
    final com.a.a.b.a.e scaleType;
    final com.a.a.b.c.a processor;

    d_2(e_2 b) {
        loadingImage = b.loadingImage;
        failImage = b.failImage;
        memoryCache = b.memoryCache;
        diskCache = b.diskCache;
        resetView = b.resetView;
        config = b.config;
        scaleType = b.scaleType;
        processor = b.processor;
    }
}
