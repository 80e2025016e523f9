package com.uc.browser.launcher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays children out by cell. Every child must carry CellLayout.LayoutParams, because the casts
 * below fail otherwise.
 */
public final class CellGroupLayout extends ViewGroup {
    private int cellWidth;
    private int cellHeight;
    private int gapX;
    private int gapY;

    public CellGroupLayout(Context context) {
        super(context);
    }

    /**
     * The arguments are cell width, cell height, horizontal gap and vertical gap. They take effect
     * at the next measure or applyCellSpec.
     */
    public final void setCellSpec(int i, int i2, int i3, int i4) {
        this.cellWidth = i;
        this.cellHeight = i2;
        this.gapX = i3;
        this.gapY = i4;
    }

    /**
     * Returns the first child whose span covers cell (x, y), or null if none does. Spans are
     * half-open: cellX 1 with cellHSpan 2 covers x 1 and 2, not 3.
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
    protected final void onMeasure(int i, int i2) {
        int childCount = getChildCount();
        for (int i3 = 0; i3 < childCount; i3++) {
            View childAt = getChildAt(i3);
            measureChild(childAt, i, i2);
        }
        // Takes the spec sizes whatever their mode, so an UNSPECIFIED spec can give a size of
        // zero.
        setMeasuredDimension(MeasureSpec.getSize(i), MeasureSpec.getSize(i2));
    }

    public final void applyCellSpec(CellLayout.LayoutParams layoutParams) {
        layoutParams.setup(this.cellWidth, this.cellHeight, this.gapX, this.gapY);
    }

    /**
     * Children are always measured EXACTLY at their params size. A fill flag takes the parent's
     * size only when the parent spec is EXACTLY and positive. Children without params are not
     * measured.
     */
    @Override
    public final void measureChild(View view, int i, int i2) {
        int i3;
        int i4;
        int i5 = this.cellWidth;
        int i6 = this.cellHeight;
        CellLayout.LayoutParams layoutParams = (CellLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.setup(i5, i6, this.gapX, this.gapY);
            int i7 = layoutParams.width;
            if (layoutParams.fillWidth) {
                int mode = MeasureSpec.getMode(i);
                if (mode == 1073741824 && (i3 = MeasureSpec.getSize(i)) > 0) {
                    i7 = i3;
                }
            }
            int i8 = layoutParams.height;
            if (layoutParams.fillHeight) {
                int mode2 = MeasureSpec.getMode(i2);
                if (mode2 == 1073741824 && (i4 = MeasureSpec.getSize(i2)) > 0) {
                    i8 = i4;
                }
            }
            view.measure(MeasureSpec.makeMeasureSpec(i7, 1073741824), MeasureSpec.makeMeasureSpec(i8, 1073741824));
        }
    }

    @Override
    protected final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        int childCount = getChildCount();
        for (int i5 = 0; i5 < childCount; i5++) {
            View childAt = getChildAt(i5);
            // GONE children are not laid out and keep their old bounds.
            if (childAt.getVisibility() != 8) {
                CellLayout.LayoutParams layoutParams = (CellLayout.LayoutParams) childAt.getLayoutParams();
                int i6 = layoutParams.x;
                int i7 = layoutParams.y;
                int i8 = layoutParams.width;
                // Fill flags use this group's current size, not the measure spec.
                if (layoutParams.fillWidth) {
                    i8 = getWidth();
                }
                int i9 = layoutParams.height;
                if (layoutParams.fillHeight) {
                    i9 = getHeight();
                }
                childAt.layout(i6, i7, i8 + i6, i9 + i7);
            }
        }
    }

    @Override
    public final void requestChildFocus(View view, View view2) {
        super.requestChildFocus(view, view2);
        if (view != null) {
            // Asks ancestors to bring the focused child's drawing rectangle on screen.
            Rect rect = new Rect();
            view.getDrawingRect(rect);
            requestRectangleOnScreen(rect);
        }
    }

    @Override
    public final void cancelLongPress() {
        // Passes the long-press cancel down to every child.
        super.cancelLongPress();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).cancelLongPress();
        }
    }

    @Override
    protected final void setChildrenDrawingCacheEnabled(boolean z) {
        // Sets each child's drawing cache directly, without calling super.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).setDrawingCacheEnabled(z);
        }
    }

    @Override
    public final void setChildrenDrawnWithCacheEnabled(boolean z) {
        super.setChildrenDrawnWithCacheEnabled(z);
    }
}
