// Stand-in for an outside image-loading library (the callers use its obfuscated names): this
// replacement is this project's own small loader, see com.a.a.b.f.
package com.a.a.b.c;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** The plain post-processor: the bitmap is shown as decoded. */
public class b implements a {
    @Override
    public Bitmap a(Bitmap bitmap, ImageView view) {
        return bitmap;
    }
}
