/*
 * Animates bookmark rows so their left icons, text and right icons slide in and out. animateIn
 * only sets a flag. The next drawChildren reads offsets from the first BookmarkItemView rects, and
 * prepareAnimation then sets up one shared ValueAnimator. Its AnimationUpdater writes currentX,
 * currentY and animCurrent back into this list, and items read them through the OffsetProvider
 * methods while drawing. Touch is refused while animState is non-zero, and AnimationEndListener
 * returns the state to 0 and reports a finished exit.
 */
package com.uc.browser.bookmark;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.BaseInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.uc.customview.BaseView;
import android.animation.ValueAnimator;

public final class BookmarkAnimatedList extends BookmarkListView implements OffsetProvider {
    private int extent;

    /**
     * 0 is idle, 1 is entering and 2 is leaving. prepareAnimation sets it and AnimationEndListener
     * resets it to 0.
     */
    int animState;

    int animStart;

    int animEnd;

    int animCurrent;

    StateListener stateListener;

    private ValueAnimator animator;

    /**
     * Negated right edge of the first item's left rect, measured in drawChildren.
     */
    int leftOffset;

    /**
     * Distance from the first right icon's left edge to this list's right edge (mX + mWidth -
     * rect.left).
     */
    int rightOffset;

    int currentX;

    int currentY;

    private boolean needsLayout;

    public BookmarkAnimatedList(Context context) {
        super(context);
        this.animState = 0;
        this.animator = null;
        this.leftOffset = 0;
        this.rightOffset = 0;
        this.currentX = 0;
        this.currentY = 0;
        this.needsLayout = false;
    }

    // offsets are measured on the next draw, which then starts the animation
    public final void animateIn() {
        this.needsLayout = true;
        callInvalidate();
    }

    public final void animateOut() {
        prepareAnimation(2);
        if (this.animator != null) {
            this.animator.start();
        }
    }

    public final void setStateListener(StateListener listener) {
        this.stateListener = listener;
    }

    public final void setExtent(int extent) {
        this.extent = extent;
    }

    private void prepareAnimation(int state) {
        BaseInterpolator interpolator;
        
        long duration;
        float fromValue, toValue;
        this.animState = state;
        this.currentX = 0;
        this.currentY = 0;
        // Entering runs the fraction from 1 to 0, so offsets shrink to zero; leaving runs it from
        // 0 to 1, so they grow to their full values.
        if (this.animState == 1) {
            duration = 260L;
            interpolator = new DecelerateInterpolator(1.3f);
            fromValue = 1;
            toValue = 0;
        } else {
            duration = 300L;
            interpolator = new AccelerateDecelerateInterpolator();
            fromValue = 0;
            toValue = 1;
        }
        this.animStart = 0;
        // Right icon 2 travels the right offset plus extent: rightOffset 60 and extent 40 give
        // animEnd 100.
        this.animEnd = this.rightOffset + this.extent;
        this.animCurrent = this.animStart;
        // The animator is created and its listeners attached once; later calls only swap its float
        // range, duration and interpolator.
        if (this.animator == null) {
            this.animator = ValueAnimator.ofFloat(fromValue, toValue);
            this.animator.addUpdateListener(new AnimationUpdater(this));
            this.animator.addListener(new AnimationEndListener(this));
        } else {
            this.animator.getValues()[0].setFloatValues(fromValue, toValue);
        }
        this.animator.setDuration(duration);
        this.animator.setInterpolator(interpolator);
    }

    @Override
    public final boolean handleTouch(MotionEvent motionEvent) {
        // Touches are refused (false) while an animation runs.
        return this.animState == 0 ? super.handleTouch(motionEvent) : false;
    }

    @Override
    protected final void drawChildren(Canvas canvas) {
        if (this.needsLayout) {
            this.needsLayout = false;
            int childCount = getChildCount();
            boolean leftReady = false;
            boolean rightReady = false;
            // refreshLayout runs first so the rects are current. The scan stops once both a left
            // rect and a right icon rect are found; an offset that is not found keeps its previous
            // value.
            for (int i = 0; i < childCount; i++) {
                BaseView child = getChildAt(i);
                if (child != null && child instanceof BookmarkItemView) {
                    BookmarkItemView itemView = (BookmarkItemView) child;
                    itemView.refreshLayout();
                    if (!leftReady && itemView.getLeftRect() != null) {
                        this.leftOffset = -itemView.getLeftRect().right;
                        leftReady = true;
                    }
                    if (!rightReady && itemView.getRightIconRect() != null) {
                        Rect rect = itemView.getRightIconRect();
                        this.rightOffset = (this.mX + this.mWidth - rect.left);
                        rightReady = true;
                    }
                    if (leftReady && rightReady) {
                        break;
                    }
                }
            }
            prepareAnimation(1);
            if (this.animator != null) {
                this.animator.start();
            }
        }
        super.drawChildren(canvas);
    }

    @Override
    public final int getCurrentX() {
        return this.currentX;
    }

    @Override
    public final int getOffsetX(int level) {
        // Only level 1 items shift their text.
        return level == 1 ? this.currentX : 0;
    }

    @Override
    public final int getOffsetY(int state) {
        // Right icon 2 follows animCurrent; other icons use currentY.
        return state == 2 ? this.animCurrent : this.currentY;
    }

}
