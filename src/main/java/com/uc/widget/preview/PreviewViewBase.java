/*
 * Base view for the swipe preview. It holds the callback and the gesture flags that subclasses
 * share, and it gives default hooks for bitmaps and clearing that do nothing. hide makes the view
 * GONE and calls onHidden only if the view was visible, then always resets pageIndex to 0.
 */
package com.uc.widget.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

public abstract class PreviewViewBase extends ViewGroup
{
    protected PreviewCallback callback;
    private int scrollOffset;
    protected boolean gestureStarted;
    protected boolean animating;
    protected boolean interactionEnabled;
    protected boolean locked;
    protected int pageIndex;

    public abstract void onRelease(boolean flag);
    
    public abstract void onScroll(float dx, float dy);
    
    public abstract void resetToCenter();
    
    abstract void navigateTo(int page);

    public PreviewViewBase(Context context, PreviewCallback callback)
    {
        super(context);
        scrollOffset = 0;
        gestureStarted = false;
        animating = false;
        interactionEnabled = true;
        locked = false;
        this.callback = callback;
        pageIndex = 0;
    }
    
    /**
     * Lets the next edge drag in a subclass's onScroll call callback.onRelease again.
     */
    final void clearGesture()
    {
        gestureStarted = false;
    }

    final void setPageIndex(int index)
    {
        pageIndex = index;
    }

    final int getPageIndex()
    {
        return pageIndex;
    }

    public void hide()
    {
        if (getVisibility() == View.VISIBLE)
        {
            setVisibility(View.GONE);
            // callback may be null, so onHidden is sent only when a callback was given.
            if (callback != null)
            {
                callback.onHidden();
            }
        }
        pageIndex = 0;
    }
    
    /**
     * The default ignores the bitmap; a subclass that shows previews overrides it.
     */
    public void setPreviewBitmap(Boolean flag, Bitmap bitmap, Boolean flag1)
    {
        return;
    }
    
    public void enableInteraction()
    {
        interactionEnabled = true;
    }
    
    public final boolean isLocked()
    {
        return locked;
    }
    
    public final int getScrollOffset()
    {
        return scrollOffset;
    }

    public final void setScrollOffset(int offset)
    {
        scrollOffset = offset;
    }
    
    protected void clearBitmaps() {}
}
