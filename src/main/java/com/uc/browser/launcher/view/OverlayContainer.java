/*
 * Holds views above the launcher. It never positions its children itself, draws a separate list of
 * overlay views after its children, and forwards rect requests to a RectRequestListener. Adding or
 * removing a child does not request a new layout. No touch ever reaches its children: blockTouches
 * and unblockTouches only choose whether touches are consumed or passed on.
 */
package com.uc.browser.launcher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

public final class OverlayContainer extends ViewGroup {
    private ArrayList overlayViews;
    private boolean suppressLayout;
    private RectRequestListener callback;
    private boolean touchBlocked;

    public OverlayContainer(Context context, RectRequestListener listener) {
        super(context);
        this.overlayViews = new ArrayList();
        this.callback = listener;
        setWillNotDraw(true);
    }

    public final void blockTouches() {
        this.touchBlocked = true;
    }

    public final void unblockTouches() {
        this.touchBlocked = false;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Events never go to children. A blocked container swallows every event, while an
        // unblocked one reports the event as unhandled, leaving it to views beneath.
        return this.touchBlocked;
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    @Override
    public final void requestLayout() {
        if (!this.suppressLayout) {
            super.requestLayout();
        }
    }

    @Override
    public final void addView(View child) {
        // The flag turns the requestLayout calls made during addView into no-ops, so adding a
        // child does not relayout the tree; removeView does the same.
        this.suppressLayout = true;
        super.addView(child);
        this.suppressLayout = false;
    }

    @Override
    public final void removeView(View view) {
        this.suppressLayout = true;
        super.removeView(view);
        this.suppressLayout = false;
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Overlay views are drawn onto this canvas after the children, so they appear on top. They
        // are not children, so this group gives them no layout and no touches.
        Iterator it = this.overlayViews.iterator();
        while (it.hasNext()) {
            ((View) it.next()).draw(canvas);
        }
    }

    public final void addOverlayView(View view) {
        // A view added twice is drawn twice, and removeOverlayView removes only one entry per
        // call.
        this.overlayViews.add(view);
    }

    public final void removeOverlayView(View view) {
        this.overlayViews.remove(view);
    }

    public final void requestChildRect(View child, Rect r) {
        // Both rect requests do nothing when no listener was given.
        if (this.callback != null) {
            this.callback.onChildRectRequested(child, r);
        }
    }

    public final void requestRect(Rect rect) {
        if (this.callback != null) {
            this.callback.onRectRequested(rect);
        }
    }

    /**
     * The rect of the drop position's target view, in this container's coordinates.
     */
    public final void getDropRect(DropPosition position, Rect rect) {
        requestChildRect(position.target, rect);
    }

    public final void clearOverlays() {
        // Empties both the overlay list and the real children.
        this.overlayViews.clear();
        removeAllViews();
    }

    public final void hideChildren() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt != null) {
                // Children become INVISIBLE (4) and keep their space rather than turning GONE.
                childAt.setVisibility(4);
            }
        }
    }
}
