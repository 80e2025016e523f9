/*
 * An ImageButton that a caller drags by feeding it MotionEvents through handleDragEvent. Each
 * accepted move shifts the view inside a bounding Rect and adds the same shift to its
 * RelativeLayout margins, so the next layout pass keeps it there. touchDown and dragged follow the
 * gesture from DOWN to UP, and movedMode1 and movedMode2 record a move made in portrait or in
 * landscape for subclasses to act on.
 */
package com.uc.browser.webwindow;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.uc.util.Utilities;

class DraggableImageButton extends ImageButton {
    protected boolean movedMode1;
    protected boolean movedMode2;
    /**
     * A MOVE changes nothing until one axis is more than this many pixels from the anchor, so
     * small moves add up against the same anchor.
     */
    private final int touchSlop = com.uc.AppState.touchSlop;
    private boolean touchDown;
    private boolean dragged;
    /**
     * Raw screen position the button last moved to. It advances only by the clamped shift, so a
     * button pinned at an edge stays there until the finger comes back to where it reached the
     * edge.
     */
    private float lastRawX;
    private float lastRawY;

    protected RelativeLayout.LayoutParams layoutParams;

    public DraggableImageButton(final Context context, final RelativeLayout.LayoutParams layoutParams) {
        super(context);
        this.layoutParams = layoutParams;
    }

    public final boolean isTouchDown() {
        return touchDown;
    }

    public final boolean isDragged() {
        return dragged;
    }

    /**
     * getX and getY are tested against getLeft through getBottom, so the event must be in the
     * parent's coordinates. A null event or a view that is not VISIBLE clears both flags.
     */
    public void handleDragEvent(final MotionEvent event, final Rect rect) {
        if (event == null || this.getVisibility() != View.VISIBLE) {
            touchDown = false;
            dragged = false;
            return;
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_OUTSIDE:
        // dragged is left set, so isDragged still reports after release whether the gesture moved
        // the button.
        case MotionEvent.ACTION_UP:
            touchDown = false;
            break;

        case MotionEvent.ACTION_DOWN:
            final float x = event.getX();
            final float y = event.getY();
            if (x >= getLeft() && x < getRight() && y >= getTop() && y < getBottom()) {
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                touchDown = true;
            } else {
                touchDown = false;
            }
            dragged = false;
            break;

        case MotionEvent.ACTION_MOVE: {
            if (!touchDown) {
                return;
            }
            final float rawX2 = event.getRawX();
            final float rawY2 = event.getRawY();
            int moveX = (int)(rawX2 - lastRawX);
            int moveY = (int)(rawY2 - lastRawY);
            if (Math.abs(moveX) <= touchSlop && Math.abs(moveY) <= touchSlop) {
                return;
            }
            if (!dragged) {
                dragged = true;
            }
            final int newLeft = getLeft() + moveX;
            final int newTop = getTop() + moveY;
            final int newRight = getWidth() + newLeft;
            final int newBottom = getHeight() + newTop;
            // Keep the button inside the given bounds
            if (newRight >= rect.right) {
                // Example: with right 300, rect.right 320 and moveX 40, newRight is 340, so moveX
                // becomes 20 and the right edge lands on 320. The left check runs afterwards and
                // wins if the rect is narrower than the button.
                moveX = rect.right - getRight();
            }
            if (newLeft < rect.left) {
                moveX = rect.left - getLeft();
            }
            if (newBottom >= rect.bottom) {
                moveY = rect.bottom - getBottom();
            }
            if (newTop < rect.top) {
                moveY = rect.top - getTop();
            }
            // The anchor advances only by the clamped amount.
            lastRawX += moveX;
            lastRawY += moveY;
            super.offsetLeftAndRight(moveX);
            super.offsetTopAndBottom(moveY);
            if (layoutParams != null) {
                layoutParams.leftMargin += moveX;
                if (layoutParams.leftMargin < 0) {
                    layoutParams.leftMargin = 0;
                }
                layoutParams.topMargin += moveY;
                if (layoutParams.topMargin < 0) {
                    layoutParams.topMargin = 0;
                }
            }
            final ViewParent parent = getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup)parent).invalidate();
            }
            // A move past the slop sets the flag for the current orientation even when clamping
            // cut it to zero. Any other orientation sets neither flag.
            final int orientation = Utilities.getOrientation();
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                movedMode2 = true;
                return;
            }
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                movedMode1 = true;
                return;
            }
        }
        default:
            break;
        }
    }
}
