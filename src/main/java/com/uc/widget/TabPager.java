package com.uc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * Horizontal pager: each child is one tab filling the pager, laid side by side with the tab
 * margin between them. A horizontal drag moves the tabs; on release it snaps to the next or the
 * previous tab when the drag passed the switch threshold or was flung, else back.
 */
public class TabPager extends ViewGroup {
    public static final int TOUCH_STATE_REST = 0;
    public static final int TOUCH_STATE_SCROLLING = 1;
    private static final int SNAP_DURATION = 300;
    private static final int FLING_VELOCITY = 500;

    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private int touchState = TOUCH_STATE_REST;
    private float downX;
    private float downY;
    private float lastX;
    private int currentTab = 0;
    private int nextTab = -1;
    private int tabMargin = 0;
    private int switchThreshold = -1;
    private boolean animating = false;
    private Drawable leftShadow;
    private Drawable rightShadow;
    private PagerCallback callback;
    private TabWidget tabWidget;

    public TabPager(Context context) {
        super(context);
        scroller = new Scroller(context, new DecelerateInterpolator());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
    }

    public final void setTabWidget(TabWidget widget) {
        tabWidget = widget;
    }

    public final void setCallback(PagerCallback pagerCallback) {
        callback = pagerCallback;
    }

    public final void setTabMargin(int margin) {
        tabMargin = margin;
        requestLayout();
    }

    /**
     * The drag distance in pixels past which a release switches tab; by default a third of the
     * pager width.
     */
    public final void setSwitchThreshold(int threshold) {
        switchThreshold = threshold;
    }

    /**
     * Shadows drawn outside the left and right edges of each tab while the tabs move.
     */
    public final void setEdgeShadows(Drawable left, Drawable right) {
        leftShadow = left;
        rightShadow = right;
        invalidate();
    }

    /**
     * While the owner animates, touches do not move the tabs.
     */
    public final void setAnimating(boolean isAnimating) {
        animating = isAnimating;
    }

    /** The tab a running snap is heading for, or -1 when none runs. */
    public final int getNextTab() {
        return nextTab;
    }

    public final int getTouchState() {
        return touchState;
    }

    public final int getTabCount() {
        return getChildCount();
    }

    public final int getCurrentTabIndex() {
        return currentTab;
    }

    public final View getCurrentTabView() {
        return getTabAt(currentTab);
    }

    public final View getTabAt(int index) {
        return index >= 0 && index < getChildCount() ? getChildAt(index) : null;
    }

    /**
     * Starts on the first tab.
     */
    public final void initTabs() {
        scroller.forceFinished(true);
        currentTab = 0;
        nextTab = -1;
        scrollTo(0, 0);
    }

    public final void refreshTabs() {
        requestLayout();
        invalidate();
    }

    public final void setCurrentTab(int index, boolean smooth) {
        snapToTab(index, smooth);
    }

    public final void scrollToTab(int index) {
        snapToTab(index, true);
    }

    public final void scrollToAdjacentTab(boolean next) {
        snapToTab(currentTab + (next ? 1 : -1), true);
    }

    private int tabStride() {
        return getWidth() + tabMargin;
    }

    /**
     * Moves to the tab, animated or at once. The index is clamped to the tabs there are.
     */
    public void snapToTab(int index, boolean smooth) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int target = Math.max(0, Math.min(index, count - 1));
        if (tabWidget != null && target != currentTab) {
            tabWidget.onTabSwitchStart(currentTab, target);
        }
        int destX = target * tabStride();
        if (smooth && getWidth() > 0) {
            nextTab = target;
            int dx = destX - getScrollX();
            scroller.startScroll(getScrollX(), 0, dx, 0,
                    dx == 0 ? 0 : Math.min(SNAP_DURATION, Math.abs(dx) * SNAP_DURATION / Math.max(1, getWidth()) + 100));
            invalidate();
        } else {
            scroller.forceFinished(true);
            nextTab = -1;
            scrollTo(destX, 0);
            setCurrentTabIndex(target);
        }
    }

    private void setCurrentTabIndex(int index) {
        int old = currentTab;
        currentTab = index;
        if (old != index) {
            onTabChanged(old, index);
            if (tabWidget != null) {
                tabWidget.onTabChanged(old, index);
            }
        }
        if (callback != null) {
            callback.onFling(index, old);
        }
    }

    /**
     * Called after the current tab changed.
     */
    protected void onTabChanged(int oldIndex, int newIndex) {
    }

    /**
     * Called when a drag by the user switched the tab.
     */
    protected void reportStat() {
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else if (nextTab != -1) {
            int target = nextTab;
            nextTab = -1;
            setCurrentTabIndex(target);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (tabWidget != null) {
            tabWidget.onPagerScrolled(l, tabStride());
        }
        if (callback != null) {
            callback.onSelected(l);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                child.layout(left, 0, left + width, height);
            }
            left += width + tabMargin;
        }
        if (scroller.isFinished() && touchState == TOUCH_STATE_REST) {
            scrollTo(currentTab * (width + tabMargin), 0);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getScrollX() % Math.max(1, tabStride()) == 0) {
            return;
        }
        int height = getHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (leftShadow != null) {
                int w = leftShadow.getIntrinsicWidth();
                leftShadow.setBounds(child.getLeft() - w, 0, child.getLeft(), height);
                leftShadow.draw(canvas);
            }
            if (rightShadow != null) {
                int w = rightShadow.getIntrinsicWidth();
                canvas.save();
                // The right shadow is the left one mirrored at the tab's right edge.
                canvas.scale(-1.0F, 1.0F, child.getRight(), 0);
                rightShadow.setBounds(child.getRight() - w, 0, child.getRight(), height);
                rightShadow.draw(canvas);
                canvas.restore();
            }
        }
    }

    private boolean canDrag() {
        return !animating && getChildCount() > 1 && (callback == null || callback.canDrag());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_MOVE && touchState == TOUCH_STATE_SCROLLING) {
            return true;
        }
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            downX = lastX = ev.getX();
            downY = ev.getY();
            if (scroller.isFinished()) {
                touchState = TOUCH_STATE_REST;
            } else if (canDrag()) {
                int target = nextTab;
                scroller.forceFinished(true);
                nextTab = -1;
                if (target != -1) {
                    setCurrentTabIndex(target);
                }
                startDrag(ev.getX());
            } else {
                touchState = TOUCH_STATE_SCROLLING;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            float dx = Math.abs(ev.getX() - downX);
            float dy = Math.abs(ev.getY() - downY);
            if (dx > touchSlop && dx > dy && canDrag()) {
                startDrag(ev.getX());
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            touchState = TOUCH_STATE_REST;
            break;
        default:
            break;
        }
        return touchState == TOUCH_STATE_SCROLLING && canDrag();
    }

    private void startDrag(float x) {
        touchState = TOUCH_STATE_SCROLLING;
        lastX = x;
        scroller.forceFinished(true);
        nextTab = -1;
        if (callback != null) {
            callback.onScrolled(currentTab, TOUCH_STATE_SCROLLING);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            downX = lastX = ev.getX();
            downY = ev.getY();
            return true;
        case MotionEvent.ACTION_MOVE:
            if (touchState != TOUCH_STATE_SCROLLING) {
                if (Math.abs(ev.getX() - downX) > touchSlop && canDrag()) {
                    startDrag(ev.getX());
                } else {
                    return true;
                }
            }
            int delta = (int) (lastX - ev.getX());
            lastX = ev.getX();
            int max = (getChildCount() - 1) * tabStride();
            int scrollX = getScrollX();
            if (scrollX + delta < 0) {
                delta = -scrollX;
            } else if (scrollX + delta > max) {
                delta = max - scrollX;
            }
            if (delta != 0) {
                scrollBy(delta, 0);
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (touchState == TOUCH_STATE_SCROLLING) {
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                int moved = getScrollX() - currentTab * tabStride();
                int threshold = switchThreshold > 0 ? switchThreshold : getWidth() / 3;
                int target = currentTab;
                if (moved > threshold || (velocity < -FLING_VELOCITY && moved > 0)) {
                    target = currentTab + 1;
                } else if (moved < -threshold || (velocity > FLING_VELOCITY && moved < 0)) {
                    target = currentTab - 1;
                }
                target = Math.max(0, Math.min(target, getChildCount() - 1));
                if (target != currentTab) {
                    reportStat();
                }
                snapToTab(target, true);
                if (callback != null) {
                    callback.onScrolled(currentTab, TOUCH_STATE_REST);
                }
            }
            touchState = TOUCH_STATE_REST;
            velocityTracker.recycle();
            velocityTracker = null;
            return true;
        default:
            return true;
        }
    }
}
