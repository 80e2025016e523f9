package com.uc.customview.iconbar;

import android.graphics.Canvas;
import android.view.View.MeasureSpec;

import com.uc.customview.AddonDelegate;
import com.uc.customview.BaseView;

/**
 * List of icon rows with a pull-down header item and a pinned header row that sits above the first
 * item and scrolls with the content.
 */
public class IconListView extends PullHeaderLayout {
    /**
     * The pinned header row; items are laid out below it.
     */
    protected BaseView mContentHeader;
    private ItemOffsetListener itemOffsetListener;

    public final void setItemOffsetListener(ItemOffsetListener listener) {
        this.itemOffsetListener = listener;
    }

    public final ItemOffsetListener getItemOffsetListener() {
        return this.itemOffsetListener;
    }

    /**
     * The header shown when the list is pulled down; null takes it away.
     */
    public final void setHeaderItem(ProgressValueView item) {
        setHeader(item);
        requestLayout();
    }

    public final void setBaseHeaderView(BaseView header) {
        this.mContentHeader = header;
        if (header != null) {
            header.setAdapterCallback(this.mAdapterCallback);
        }
        requestLayout();
    }

    public final BaseView getPinnedHeader() {
        return this.mContentHeader;
    }

    @Override
    public void setAdapterCallback(AddonDelegate callback) {
        super.setAdapterCallback(callback);
        if (this.mContentHeader != null) {
            this.mContentHeader.setAdapterCallback(callback);
        }
    }

    /**
     * The pinned header takes the padded top and the items follow it.
     */
    @Override
    protected void layoutContent() {
        BaseView header = this.mContentHeader;
        if (header == null || header.getVisibility() == 8) {
            super.layoutContent();
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int heightSpec = getItemHeight() > 0 ? getItemHeight() + MeasureSpec.EXACTLY : 0;
        if (!header.onMeasure(width + MeasureSpec.EXACTLY, heightSpec)) {
            header.setSize(width, getItemHeight());
        }
        header.setPosition(getPaddingLeft(), getPaddingTop());
        header.onLayout();
        super.layoutContent();
    }

    @Override
    protected int getContentTop() {
        BaseView header = this.mContentHeader;
        return header != null && header.getVisibility() != 8 ? header.getHeight() : 0;
    }

    @Override
    protected void drawChildren(Canvas c) {
        if (getChildCount() == 0) {
            drawEmptyView(c);
        }
        super.drawChildren(c);
        BaseView header = this.mContentHeader;
        if (header != null && header.isVisible()) {
            c.save();
            c.translate(header.getX(), header.getY() + this.mScrollY);
            header.draw(c);
            c.restore();
        }
    }

    /**
     * Drawn instead of the items while the list holds none.
     */
    protected void drawEmptyView(Canvas c) {
    }

    @Override
    public BaseView findChildAt(int x, int y) {
        BaseView header = this.mContentHeader;
        if (header != null && header.isVisible() && header.isEnable()) {
            int top = header.getY() + this.mScrollY;
            if (x > header.getX() && x < header.getX() + header.getWidth() && y > top
                    && y < top + header.getHeight()) {
                return header;
            }
        }
        return super.findChildAt(x, y);
    }
}
