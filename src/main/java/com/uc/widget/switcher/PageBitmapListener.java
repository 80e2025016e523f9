/*
 * Callbacks from PageBitmapCache: a cleared spare bitmap, a cleared slot bitmap to fill for an
 * index, and a full release.
 */
package com.uc.widget.switcher;

import android.graphics.Bitmap;

public interface PageBitmapListener {
    
    void onBitmapRecycled(Bitmap bitmap);

    void onBitmapReady(int index, Bitmap bitmap);

    void onRelease();
}
