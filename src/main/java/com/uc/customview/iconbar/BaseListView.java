package com.uc.customview.iconbar;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View.MeasureSpec;
import android.widget.Scroller;

import com.uc.customview.BaseView;
import com.uc.customview.ContainerView;
import com.uc.customview.platformadapter.ListViewCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 可滚动的竖向列表。滚动位置0为顶部，负值表示内容上移，正值表示顶部被拉出的距离(overscroll)。
 */
public class BaseListView extends ContainerView implements Runnable {
    private int itemHeight = 0;
    private Drawable divider;
    private int dividerHeight = 0;
    private int contentHeight = 0;
    /**
     * Scroll position: 0 is the top, negative moves the content up.
     */
    protected int mScrollY = 0;

    private ListViewCallback listViewCallback;
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private boolean touching = false;
    private boolean scrolling = false;
    private boolean flinging = false;
    private boolean dragged = false;
    private int downY;
    private int lastY;

    public final void setListViewCallback(ListViewCallback callback) {
        this.listViewCallback = callback;
    }

    public final void setItemHeight(int height) {
        this.itemHeight = height;
    }

    public final int getItemHeight() {
        return this.itemHeight;
    }

    /**
     * Drawn under every visible item but the last, dividerHeight high.
     */
    public final void setDivider(Drawable divider) {
        this.divider = divider;
        callInvalidate();
    }

    public final void setDividerHeight(int height) {
        this.dividerHeight = height;
        requestLayout();
    }

    public final int getItemCount() {
        return getChildCount();
    }

    public final List getDataList() {
        return this.children;
    }

    /**
     * Lays the list out again after its items changed.
     */
    public void onRefresh() {
        requestLayout();
        callInvalidate();
    }

    public void addItem(BaseView item) {
        addView(item);
    }

    public void addItems(List items) {
        addViews(items);
    }

    public void removeItem(int index) {
        removeView(index);
    }

    public void removeAllItems() {
        removeAllViews();
        this.mScrollY = 0;
    }

    public final BaseView getItem(int index) {
        return getChildAt(index);
    }

    public final ArrayList getItems() {
        return this.children;
    }

    public final int getContentHeight() {
        return this.contentHeight;
    }

    /**
     * How far the top of the content is pulled below the list's top; 0 when not pulled.
     */
    public final int getOverScrollTop() {
        return this.mScrollY > 0 ? this.mScrollY : 0;
    }

    public final int getScrollOffset() {
        return this.mScrollY;
    }

    public final boolean isTouching() {
        return this.touching;
    }

    public final boolean isScrolling() {
        return this.scrolling;
    }

    public final boolean isFlinging() {
        return this.flinging;
    }

    @Override
    public boolean onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setSize(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        return true;
    }

    @Override
    public void onLayout() {
        layoutContent();
        setScrollPos(clampScroll(this.mScrollY, this.mScrollY));
    }

    /**
     * Stacks the visible items below each other inside the padding; an item that does not measure
     * itself gets the full width and the item height.
     */
    protected void layoutContent() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int y = getPaddingTop() + getContentTop();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            BaseView item = getChildAt(i);
            if (item == null || item.getVisibility() == 8) {
                continue;
            }
            int heightSpec = this.itemHeight > 0 ? this.itemHeight + MeasureSpec.EXACTLY : 0;
            if (!item.onMeasure(width + MeasureSpec.EXACTLY, heightSpec)) {
                item.setSize(width, this.itemHeight);
            }
            item.setPosition(getPaddingLeft(), y);
            item.onLayout();
            y += item.getHeight() + this.dividerHeight;
        }
        if (y > getPaddingTop() + getContentTop()) {
            y -= this.dividerHeight;
        }
        this.contentHeight = y + getPaddingBottom();
    }

    /**
     * Room kept above the first item.
     */
    protected int getContentTop() {
        return 0;
    }

    @Override
    public void onDraw(Canvas c) {
        c.save();
        c.clipRect(0, 0, getWidth(), getHeight());
        drawContent(c);
        c.restore();
    }

    protected void drawContent(Canvas c) {
        drawChildren(c);
    }

    /**
     * Draws only the items that fall inside the list.
     */
    @Override
    protected void drawChildren(Canvas c) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            BaseView item = getChildAt(i);
            if (item == null || !item.isVisible()) {
                continue;
            }
            int top = item.getY() + this.mScrollY;
            if (top + item.getHeight() < 0 || top > getHeight()) {
                continue;
            }
            c.save();
            c.translate(item.getX(), top);
            item.draw(c);
            c.restore();
            if (this.divider != null && this.dividerHeight > 0 && i < count - 1) {
                this.divider.setBounds(item.getX(), top + item.getHeight(), item.getX() + item.getWidth(),
                        top + item.getHeight() + this.dividerHeight);
                this.divider.draw(c);
            }
        }
    }

    @Override
    public BaseView findChildAt(int x, int y) {
        return super.findChildAt(x, y - this.mScrollY);
    }

    @Override
    protected int calcLocalY(BaseView child, int y) {
        return child != null ? y - (child.getY() + this.mScrollY) : 0;
    }

    /**
     * A click on an item goes to the item listener; elsewhere it clicks the list.
     */
    @Override
    protected boolean onClick(int x, int y) {
        BaseView item = findChildAt(x, y);
        if (item != null && this.clickListener != null) {
            this.clickListener.onItemClick(item, indexOfChild(item), this);
            return true;
        }
        return performClick();
    }

    /**
     * Drags scroll the list; a touch that stays within the touch slop is a click or long click.
     */
    @Override
    public boolean onTouch(MotionEvent event) {
        int y = (int) event.getY();
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.touching = true;
                this.dragged = false;
                this.downY = y;
                this.lastY = y;
                if (this.scrolling || this.flinging) {
                    stopScroll();
                    this.dragged = true;
                } else {
                    clickEventDelegate().handleTouch(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!this.dragged && Math.abs(y - this.downY) > Android48CompatibilityAdapter.touchSlop) {
                    this.dragged = true;
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    clickEventDelegate().handleTouch(cancel);
                    cancel.recycle();
                }
                if (this.dragged) {
                    setScrollPos(clampScroll(this.mScrollY + (y - this.lastY), this.mScrollY));
                    this.lastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.touching = false;
                if (this.dragged) {
                    this.velocityTracker.computeCurrentVelocity(1000, Android48CompatibilityAdapter.maxFlingVelocity);
                    int velocity = (int) this.velocityTracker.getYVelocity();
                    if (event.getAction() == MotionEvent.ACTION_UP && this.mScrollY <= 0
                            && Math.abs(velocity) > Android48CompatibilityAdapter.minFlingVelocity) {
                        fling(velocity);
                    } else {
                        springBack();
                    }
                } else {
                    clickEventDelegate().handleTouch(event);
                }
                this.velocityTracker.recycle();
                this.velocityTracker = null;
                return true;
            default:
                return true;
        }
    }

    /**
     * The position a drag may reach, given the wanted and the current position. By default the
     * content stays between its top and its bottom.
     */
    protected int clampScroll(int delta, int current) {
        int max = this.contentHeight - getHeight();
        if (max < 0) {
            max = 0;
        }
        if (delta > 0) {
            delta = 0;
        }
        if (delta < -max) {
            delta = -max;
        }
        return delta;
    }

    /**
     * The position the list settles at when released at the given one.
     */
    protected int adjustScroll(int delta) {
        return clampScroll(delta, this.mScrollY);
    }

    protected void onScroll(int offset) {
    }

    private void setScrollPos(int pos) {
        if (pos != this.mScrollY) {
            this.mScrollY = pos;
            onScroll(pos);
            callInvalidate();
        }
    }

    /**
     * Moves the list to its rest position for where it is now.
     */
    public final void springBack() {
        int to = adjustScroll(this.mScrollY);
        if (to != this.mScrollY) {
            startScroll(to - this.mScrollY, true);
        }
    }

    public final void startScroll(int delta, boolean animate) {
        stopScroll();
        if (!animate || this.listViewCallback == null || Android48CompatibilityAdapter.context == null) {
            setScrollPos(this.mScrollY + delta);
            return;
        }
        this.scroller = new Scroller(Android48CompatibilityAdapter.context);
        this.scroller.startScroll(0, this.mScrollY, 0, delta);
        this.scrolling = true;
        this.listViewCallback.postOnAnimation(this);
    }

    private void fling(int velocity) {
        stopScroll();
        if (this.listViewCallback == null || Android48CompatibilityAdapter.context == null) {
            return;
        }
        int max = this.contentHeight - getHeight();
        if (max < 0) {
            max = 0;
        }
        this.scroller = new Scroller(Android48CompatibilityAdapter.context);
        this.scroller.fling(0, this.mScrollY, 0, velocity, 0, 0, -max, 0);
        this.flinging = true;
        this.listViewCallback.postOnAnimation(this);
    }

    private void stopScroll() {
        if (this.scroller != null) {
            this.scroller.forceFinished(true);
            this.scroller = null;
        }
        if (this.listViewCallback != null) {
            this.listViewCallback.removeCallbacks(this);
        }
        this.scrolling = false;
        this.flinging = false;
    }

    /**
     * One animation frame of a scroll or fling.
     */
    @Override
    public final void run() {
        Scroller s = this.scroller;
        if (s == null) {
            return;
        }
        boolean more = s.computeScrollOffset();
        setScrollPos(s.getCurrY());
        if (more) {
            this.listViewCallback.postOnAnimation(this);
        } else {
            this.scroller = null;
            this.scrolling = false;
            this.flinging = false;
        }
    }

    /**
     * Stops any scroll and goes back to the top.
     */
    @Override
    public void reset() {
        super.reset();
        stopScroll();
        this.mScrollY = 0;
    }
}
