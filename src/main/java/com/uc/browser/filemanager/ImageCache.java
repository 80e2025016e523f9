package com.uc.browser.filemanager;

import android.graphics.Bitmap;

/**
 * Thumbnails of the file manager's lists and grids, keyed by the image URI handed to the loader.
 */
public interface ImageCache {
    Bitmap a(String key);

    void put(String key, Bitmap bitmap);
}
