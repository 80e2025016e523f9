/*
 * Holds one reusable ARGB_8888 bitmap tagged with a page index and a last-use timestamp, used as a
 * slot by PageBitmapCache. setup keeps the existing bitmap when its size matches and replaces it
 * otherwise. recycle marks the slot free with index -1 and releases the pixels.
 */
package com.uc.widget.switcher;

import android.graphics.Bitmap;

import com.uc.util.BitmapUtils;

final class PageBitmap {

    public Bitmap getBitmap() {
        return bitmap;
    }

    private Bitmap bitmap;
    private int index;
    private long timestamp;

    public void setup(int index, long timestamp, int width, int height) {
        this.index = index;
        this.timestamp = timestamp;

        // A new bitmap is allocated only when there is none or the width or height differs. A
        // matching bitmap keeps its old pixels, so callers clear it themselves.
        if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = BitmapUtils.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
    }

    public void setTimestamp(long ms) {
        this.timestamp = ms;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void recycle() {
        // Index -1 is the free marker that PageBitmapCache.obtain looks for.
        index = -1;
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
