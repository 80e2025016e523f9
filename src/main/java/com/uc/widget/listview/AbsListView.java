package com.uc.widget.listview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * The list under the home page: a platform list with a top area that reveals a widget (the
 * header height, kept as top padding the rows scroll over), a footer area, and a springback that
 * lets the rows be pulled down past the top and slide back on release.
 */
public abstract class AbsListView extends ListView {
    protected static final int TOUCH_STATE_REST = 0;
    protected static final int TOUCH_STATE_DOWN = 1;
    protected static final int TOUCH_STATE_SCROLL = 3;

    private static final int SPRINGBACK_DURATION = 300;

    private int touchState = TOUCH_STATE_REST;
    private int touchSlop;
    private float downY;
    private float lastMotionY;
    // Part of the gesture taken by the springback or by consumeScrollDelta; the platform list
    // sees the events shifted by it.
    private int consumedY;

    private boolean springbackEnabled;
    private int springbackExtra;
    private int topOverscroll;
    private float scrollFactor = 0.6f;
    private float springFactor = 1.1f;
    private Scroller springScroller;

    private Scroller listScroller;
    private int lastScrollerY;

    private boolean topWidgetEnabled;
    private int topWidgetExtent;

    public AbsListView(Context context) {
        super(context);
    }

    /**
     * The rows sit below the top widget's extent.
     */
    public static class LayoutParams extends android.widget.AbsListView.LayoutParams {
        public LayoutParams(int height) {
            super(MATCH_PARENT, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    protected void initScrolling() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    protected void initSpringback() {
        springbackEnabled = true;
        // The platform glow is replaced by the springback.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    protected void initTopWidget() {
        topWidgetEnabled = true;
        // Rows scroll over the top area instead of being clipped at it.
        setClipToPadding(false);
    }

    public void setScrollBarEnabled(boolean enabled) {
        setVerticalScrollBarEnabled(enabled);
    }

    public void setSpringbackExtra(int extra) {
        springbackExtra = extra;
    }

    public void setScrollFactor(float factor) {
        scrollFactor = factor;
    }

    public void setSpringFactor(float factor) {
        springFactor = factor;
    }

    /**
     * Bounce can be turned off for a device; the springback then never starts.
     */
    protected boolean isBounceEnabled() {
        return true;
    }

    protected boolean isSpringbackEnabled() {
        return springbackEnabled && isBounceEnabled();
    }

    protected boolean isOverscrolled() {
        return topOverscroll != 0;
    }

    /**
     * How far the rows are pulled down past the top, 0 at rest.
     */
    protected int getTopOverscroll() {
        return topOverscroll;
    }

    protected int getTouchState() {
        return touchState;
    }

    protected Interpolator getScrollInterpolator() {
        return new AccelerateDecelerateInterpolator();
    }

    /**
     * Share of a drag of dy that pulls the rows further while they are overscrolled by
     * overscroll.
     */
    protected float getScrollRatio(int dy, int overscroll) {
        return scrollFactor;
    }

    /**
     * Gives embedded content the first part of each drag; returns what is left for the list.
     */
    protected int consumeScrollDelta(int dy) {
        return dy;
    }

    /**
     * Called when a gesture on the list is cancelled.
     */
    protected void onScrollCancelled() {
    }

    /**
     * Called for each row the list is about to show; true if the row was forced to lay out again.
     */
    protected boolean shouldForceLayout(View child) {
        return false;
    }

    /**
     * The params a row is laid out with; rows without list params get full width.
     */
    public ViewGroup.LayoutParams obtainLayoutParams(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params instanceof android.widget.AbsListView.LayoutParams) {
            return params;
        }
        LayoutParams listParams = params != null ? new LayoutParams(params) : new LayoutParams(-2);
        child.setLayoutParams(listParams);
        return listParams;
    }

    final void prepareChild(View child) {
        obtainLayoutParams(child);
        shouldForceLayout(child);
    }

    /**
     * The top area the widget shows in; 0 without a top widget.
     */
    public int getHeaderHeight() {
        return topWidgetEnabled ? topWidgetExtent : 0;
    }

    public int getFooterHeight() {
        return 0;
    }

    protected void setTopWidgetExtent(int extent) {
        if (extent < 0) {
            extent = 0;
        }
        if (topWidgetExtent != extent) {
            topWidgetExtent = extent;
            requestLayout();
        }
    }

    /**
     * Top of the first row, i.e. how much of the top area shows; Integer.MIN_VALUE once the first
     * row has scrolled away.
     */
    protected int getRevealedHeight() {
        if (getFirstVisiblePosition() != 0 || getChildCount() == 0) {
            return Integer.MIN_VALUE;
        }
        return getChildAt(0).getTop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int top = Math.max(0, getHeaderHeight());
        int bottom = Math.max(0, getFooterHeight());
        if (getPaddingTop() != top || getPaddingBottom() != bottom) {
            setPadding(getPaddingLeft(), top, getPaddingRight(), bottom);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (springScroller != null) {
                    // Catches the rows where the springback has brought them.
                    springScroller.forceFinished(true);
                    springScroller = null;
                }
                downY = y;
                lastMotionY = y;
                consumedY = 0;
                touchState = TOUCH_STATE_DOWN;
                break;
            case MotionEvent.ACTION_MOVE: {
                int dy = (int) (y - lastMotionY);
                if (touchState != TOUCH_STATE_SCROLL && Math.abs(y - downY) > touchSlop) {
                    touchState = TOUCH_STATE_SCROLL;
                }
                if (touchState == TOUCH_STATE_SCROLL && dy != 0) {
                    lastMotionY += dy;
                    int rest = pullTop(consumeScrollDelta(dy));
                    consumedY += dy - rest;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                onScrollCancelled();
                // falls through
            case MotionEvent.ACTION_UP:
                touchState = TOUCH_STATE_REST;
                if (isOverscrolled()) {
                    startSpringback();
                }
                break;
            default:
                break;
        }
        if (consumedY == 0) {
            return super.onTouchEvent(ev);
        }
        MotionEvent shifted = MotionEvent.obtain(ev);
        shifted.offsetLocation(0, -consumedY);
        boolean handled = super.onTouchEvent(shifted);
        shifted.recycle();
        return handled;
    }

    private boolean isAtTop() {
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    /**
     * Takes the part of dy that pulls the rows past the top or lets them back; returns the rest.
     */
    private int pullTop(int dy) {
        if (!isSpringbackEnabled() || dy == 0) {
            return dy;
        }
        if (topOverscroll > 0 && dy < 0) {
            int next = topOverscroll + dy;
            if (next < 0) {
                setTopOverscroll(0);
                return next;
            }
            setTopOverscroll(next);
            return 0;
        }
        if (dy > 0 && (topOverscroll > 0 || isAtTop())) {
            int next = topOverscroll + Math.round(dy * getScrollRatio(dy, topOverscroll));
            setTopOverscroll(Math.min(next, getHeight() / 3 + springbackExtra));
            return 0;
        }
        return dy;
    }

    private void setTopOverscroll(int overscroll) {
        topOverscroll = overscroll;
        scrollTo(0, -overscroll);
        invalidate();
    }

    /**
     * Slides the pulled rows back to the top.
     */
    protected void startSpringback() {
        if (topOverscroll == 0) {
            return;
        }
        springScroller = new Scroller(getContext(), getScrollInterpolator());
        springScroller.startScroll(0, topOverscroll, 0, -topOverscroll, (int) (SPRINGBACK_DURATION * springFactor));
        postInvalidateOnAnimation();
    }

    /**
     * Scrolls the list so that child's top ends distance above (up) or below its resting place
     * at the top of the rows.
     */
    protected void animateChild(View child, int distance, boolean up, int duration, Interpolator interpolator) {
        int targetTop = getPaddingTop() + (up ? -distance : distance);
        int delta = child.getTop() - targetTop;
        if (delta == 0) {
            return;
        }
        listScroller = new Scroller(getContext(), interpolator);
        listScroller.startScroll(0, 0, 0, delta, duration);
        lastScrollerY = 0;
        postInvalidateOnAnimation();
    }

    /**
     * Brings child back to its resting place at the top of the rows, at once or over duration ms.
     */
    protected void restoreChild(View child, long duration) {
        int delta = child.getTop() - getPaddingTop();
        if (duration <= 0) {
            int position = getPositionForView(child);
            if (position != INVALID_POSITION) {
                setSelectionFromTop(position, 0);
            }
            return;
        }
        smoothScrollBy(delta, (int) duration);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (springScroller != null) {
            if (springScroller.computeScrollOffset()) {
                setTopOverscroll(springScroller.getCurrY());
                postInvalidateOnAnimation();
            } else {
                setTopOverscroll(0);
                springScroller = null;
            }
        }
        if (listScroller != null) {
            if (listScroller.computeScrollOffset()) {
                int y = listScroller.getCurrY();
                scrollListBy(y - lastScrollerY);
                lastScrollerY = y;
                postInvalidateOnAnimation();
            } else {
                scrollListBy(listScroller.getFinalY() - lastScrollerY);
                listScroller = null;
            }
        }
    }

    /**
     * Back to the first row with the top area fully shown.
     */
    public void resetToTop() {
        stopAnimations();
        setSelection(0);
    }

    /**
     * Drops the springback and scroll animations, e.g. after the screen size changed.
     */
    public void resetLayoutState() {
        stopAnimations();
        requestLayout();
    }

    private void stopAnimations() {
        springScroller = null;
        listScroller = null;
        if (topOverscroll != 0) {
            setTopOverscroll(0);
        }
    }

    /**
     * Ends the current gesture without a click, e.g. when a context menu opens over the list.
     */
    public void dismiss() {
        touchState = TOUCH_STATE_REST;
        cancelLongPress();
        setPressed(false);
        if (isOverscrolled()) {
            startSpringback();
        }
    }

    /**
     * Lets go of the top widget area after a gesture ended elsewhere.
     */
    public void resetTopWidgetState() {
        touchState = TOUCH_STATE_REST;
        if (isOverscrolled()) {
            startSpringback();
        }
        invalidate();
    }
}
