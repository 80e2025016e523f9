/*
 * Parent for a TouchSlopWrapper that turns Android invalidation requests into onInvalidate calls
 * on the wrapper's ViewUpdateCallback, and that reports a fixed visible rectangle for its child.
 */
package com.uc.customview.platformadapter;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.uc.util.Utilities;

final class InvalidateForwarder
      extends ViewGroup {
    final TouchSlopWrapper owner;

    public InvalidateForwarder(TouchSlopWrapper owner, Context context) {
        super(context);
        this.owner = owner;
    }

    /**
     * Leaves its child unpositioned; SlideInView lays out the wrapper itself.
     */
    @Override
    protected final void onLayout(boolean 边,int x,int y,int width,int height) {
    }

    @Override
    public final ViewParent invalidateChildInParent(int[] loc, Rect rect) {
        if (owner.callback != null) {
            owner.callback.onInvalidate();
        }
        // Returning null ends Android's walk up the parent chain, so invalidation stops here once
        // the callback has been notified.
        return null;
    }

    @Override
    public final boolean getChildVisibleRect(View view, Rect rect, Point point) {
        if (rect != null) {
               // The visible area reported is always cachedWidth by cachedHeight from Utilities,
               // whatever the child or its position.
               rect.set(0, 0, Utilities.cachedWidth, Utilities.cachedHeight);
        }
        return true;
    }
}
