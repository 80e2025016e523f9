/*
 * Contract a preview view uses to reach its host. The host supplies the left, center and right
 * bitmaps, reports whether scrolling is possible in each direction, and receives navigation,
 * release, reset, commit and hide notifications.
 */
package com.uc.widget.preview;

import android.graphics.Bitmap;

public interface PreviewCallback
{
    public abstract void commitPage();
    public abstract boolean isReady();
    public abstract void resetBuffer();
    public abstract void rotateLeft();
    public abstract void onNavigate(int page);
    public abstract void onRelease(boolean isRight);
    public abstract void onHidden();
    public abstract boolean canScrollNext();
    public abstract boolean canScrollPrevious();
    public abstract Bitmap getLeftBitmap();
    public abstract Bitmap getRightBitmap();
    public abstract Bitmap getCenterBitmap();
}
