package com.uc.browser.filemanager;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the most recently used maxEntries thumbnails; the least recently used one goes first.
 */
public final class LruBitmapCache implements ImageCache {
    private final LinkedHashMap map;

    public LruBitmapCache(final int maxEntries) {
        this.map = new LinkedHashMap(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry eldest) {
                return size() > maxEntries;
            }
        };
    }

    @Override
    public final synchronized Bitmap a(String key) {
        return key == null ? null : (Bitmap) map.get(key);
    }

    @Override
    public final synchronized void put(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            map.put(key, bitmap);
        }
    }
}
