/*
 * Lays out children on a cell grid. Each child's CellLayout.LayoutParams gets the cell size and
 * gaps stored by setCellSpec through its setup method, is measured to an exact size, and is placed
 * at the params' x and y. setCellSpec must run before measuring, since measureChild and
 * applyCellSpec pass the stored values to setup, and until then they are all zero. findChildAt
 * looks a child up by cell coordinates rather than pixels.
 */
package com.uc.browser.launcher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public final class CellGroupLayout extends ViewGroup {
    private int cellWidth;
    private int cellHeight;
    private int gapX;
    private int gapY;

    public CellGroupLayout(Context context) {
        super(context);
    }

    public final void setCellSpec(int cellWidth, int cellHeight, int gapX, int gapY) {
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.gapX = gapX;
        this.gapY = gapY;
    }

    /**
     * Returns the first child whose cell rectangle contains cell (x, y), or null if none does. The
     * spans make the ranges half-open, so a child at cellX 1 with cellHSpan 2 covers columns 1 and
     * 2 but not 3.
     */
    public final View findChildAt(int x, int y) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            CellLayout.LayoutParams layoutParams = (CellLayout.LayoutParams) childAt.getLayoutParams();
            if (layoutParams.cellX <= x && x < layoutParams.cellX + layoutParams.cellHSpan && layoutParams.cellY <= y && y < layoutParams.cellY + layoutParams.cellVSpan) {
                return childAt;
            }
        }
        return null;
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The group always takes the full size offered by the parent specs, whatever their mode,
        // and measures each child through the overridden measureChild.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    public final void applyCellSpec(CellLayout.LayoutParams layoutParams) {
        layoutParams.setup(this.cellWidth, this.cellHeight, this.gapX, this.gapY);
    }

    @Override
    public final void measureChild(View child, int widthMeasureSpec, int heightMeasureSpec) {
        int specWidth;
        int specHeight;
        CellLayout.LayoutParams layoutParams = (CellLayout.LayoutParams) child.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.setup(this.cellWidth, this.cellHeight, this.gapX, this.gapY);
            int width = layoutParams.width;
            // fillWidth replaces the width with the parent's width only when that spec is exact
            // and positive: an exact spec of 480 gives the child 480, while an at-most spec keeps
            // params.width.
            if (layoutParams.fillWidth) {
                int mode = MeasureSpec.getMode(widthMeasureSpec);
                if (mode == 1073741824 && (specWidth = MeasureSpec.getSize(widthMeasureSpec)) > 0) {
                    width = specWidth;
                }
            }
            int height = layoutParams.height;
            if (layoutParams.fillHeight) {
                int mode2 = MeasureSpec.getMode(heightMeasureSpec);
                if (mode2 == 1073741824 && (specHeight = MeasureSpec.getSize(heightMeasureSpec)) > 0) {
                    height = specHeight;
                }
            }
            child.measure(MeasureSpec.makeMeasureSpec(width, 1073741824), MeasureSpec.makeMeasureSpec(height, 1073741824));
        }
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            // Only GONE children (visibility 8) are skipped, so INVISIBLE children still take
            // their slot.
            if (childAt.getVisibility() != 8) {
                CellLayout.LayoutParams layoutParams = (CellLayout.LayoutParams) childAt.getLayoutParams();
                int x = layoutParams.x;
                int y = layoutParams.y;
                int width = layoutParams.width;
                // Fill flags here use the group's current size, not the measure spec, so a fill
                // child spans the whole group size starting from its x and y.
                if (layoutParams.fillWidth) {
                    width = getWidth();
                }
                int height = layoutParams.height;
                if (layoutParams.fillHeight) {
                    height = getHeight();
                }
                childAt.layout(x, y, width + x, height + y);
            }
        }
    }

    @Override
    public final void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (child != null) {
            // After normal focus handling, asks ancestors to bring the child's drawing rect onto
            // the screen.
            Rect rect = new Rect();
            child.getDrawingRect(rect);
            requestRectangleOnScreen(rect);
        }
    }

    @Override
    public final void cancelLongPress() {
        super.cancelLongPress();
        int childCount = getChildCount();
        // Also cancels pending long presses on each child, so none of them fires from a gesture
        // the group dropped.
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).cancelLongPress();
        }
    }

    @Override
    protected final void setChildrenDrawingCacheEnabled(boolean enabled) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).setDrawingCacheEnabled(enabled);
        }
    }

    @Override
    public final void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        super.setChildrenDrawnWithCacheEnabled(enabled);
    }
}
