// Stand-in for an outside image-loading library (the callers use its obfuscated names): this
// replacement is this project's own small loader, see com.a.a.b.f.
package com.a.a.b.c;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** Bitmap post-processor, run on the main thread just before the bitmap is shown. */
public interface a {
    Bitmap a(Bitmap bitmap, ImageView view);
}
