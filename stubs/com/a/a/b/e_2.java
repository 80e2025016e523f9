// Stand-in for an outside image-loading library (the callers use its obfuscated names): this
// replacement is this project's own small loader, see com.a.a.b.f.
package com.a.a.b;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/** Builder of the display options d_2. */
public final class e_2 {
    Drawable loadingImage;
    Drawable failImage;
    boolean memoryCache;
    boolean diskCache;
    boolean resetView;
    Bitmap.Config config = Bitmap.Config.ARGB_8888;
    com.a.a.b.a.e scaleType;
    com.a.a.b.c.a processor;

    /** Shown while the image loads. */
    public e_2 a(Drawable drawable) {
        loadingImage = drawable;
        return this;
    }

    /** Shown when the image cannot be loaded. */
    public e_2 b(Drawable drawable) {
        failImage = drawable;
        return this;
    }

    /** Keep decoded bitmaps in the memory cache. */
    public e_2 a() {
        memoryCache = true;
        return this;
    }

    /** Keep network images in the configured cache folder. */
    public e_2 b() {
        diskCache = true;
        return this;
    }

    /** Clear the view before loading when there is no loading image. */
    public e_2 c() {
        resetView = true;
        return this;
    }

    public e_2 a(Bitmap.Config bitmapConfig) {
        config = bitmapConfig;
        return this;
    }

    public e_2 a(com.a.a.b.a.e type) {
        scaleType = type;
        return this;
    }

    public e_2 a(com.a.a.b.c.a postProcessor) {
        processor = postProcessor;
        return this;
    }

    public d_2 d() {
        return new d_2(this);
    }
}
